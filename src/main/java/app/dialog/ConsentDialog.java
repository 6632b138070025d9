/*
 * Consent prompt built from the consent_dialog layout. initUI lets consentUi bind its actors from
 * this dialog, and bindEvents attaches two click handlers. Tapping primary stores acceptConsent as
 * true in the user settings and closes with onClose. Tapping secondary opens the
 * privacy_policy_url value from ConfigHolder through Gdx.net. The casts in bindEvents require
 * primary to be a Label and secondary to be a Group.
 */
package app.dialog;

import app.util.ConfigHolder;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.DailyCheckIn;
import app.UserStore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ConsentDialog extends BaseDialog {
    public DailyCheckIn consentUi = new DailyCheckIn(3);

    public ConsentDialog(){
        super(true);
    }

    @Override
    public void bindUI() {
        UiBinder.bind(this, "ui/dialog/consent_dialog.xml");
    }
    @Override
    public void bindEvents() {    
        ((Label)consentUi.primary).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // The flag is written before closeDialog is called, so it is already stored by the
                // time onClose runs.
                PrefsUtil.putBoolean(UserStore.getInstance().settings, "acceptConsent", true, true);
                closeDialog(onClose);
            }
        });
        ((Group)consentUi.secondary).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                 SoundPlayer.play("common/sound.button.click");
                // This path leaves the dialog open; only the primary label closes it.
                Gdx.net.openURI(ConfigHolder.getInstance().values.get("privacy_policy_url"));
            }
        });
    }
    @Override
    public void initUI() {
        consentUi.bindActors(this);
    }
}
