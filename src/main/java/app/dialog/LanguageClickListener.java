/*
 * Handles a tap on one language row. It marks only that row as selected, saves its code in the
 * user state, switches the localization locale and reloads through the locale loading screen.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LoadingLocaleScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.util.Locale;

import app.UserStore;
import app.user.GameUser;
import app.util.SoundPlayer;

public class LanguageClickListener extends ClickListener {
    public final LanguageDialog.LanguageItem languageItem;

    public LanguageClickListener(LanguageDialog.LanguageItem languageItem) {
        this.languageItem = languageItem;
    }

    @Override public void clicked(InputEvent event, float x, float y){
        SoundPlayer.playEffect("common/sound.button.click");

        for(LanguageDialog.LanguageItem it:languageItem.getDialog().items){
            it.selected = false;
            it.refreshSelection();
        }

        languageItem.selected = true;
        languageItem.refreshSelection();

        LanguageDialog.LanguageItem item = languageItem;
        String code = item.language.code;

        GameUser user = UserStore.getInstance().readUserState();
        user.language = code;
        UserStore.getInstance().saveUser(user);

        // Cached bundles are dropped so that texts are read again for the new locale.
        LorroLix.localization.bundles.clear();
        Locale oldLocale = Locale.getDefault();
        // The default locale's country is kept, e.g. code "fr" with default country CA gives
        // fr_CA.
        Locale locale = oldLocale!=null? new Locale(code,oldLocale.getCountry()):new Locale(code);
        LorroLix.localization.locale = locale;

        GameHolder.get().setScreen(LoadingLocaleScreen.class);
    }
}
