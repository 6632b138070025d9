/*
 * Lets the player pick the game language from a list read from languages.xml. loadData fills the
 * language list and the current code, and initUI, which needs both, lays out one LanguageItem per
 * language in a two-column grid. Each item has a LanguageClickListener that reaches the other rows
 * through getDialog.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.UserStore;
import app.booster.control.Dispatcher;
import app.model.LanguageInfo;
import app.screenui.ActorRefs;
import app.user.GameUser;
import v4.LanguageConfig;
import app.util.UiBinder;
import app.util.UiUtil;

public class LanguageDialog extends BaseDialog2 {
    public Dispatcher view = new Dispatcher(3);
    public List<LanguageInfo> languages;
    public List<LanguageItem> items;
    public String selectedCode;

    public LanguageDialog(){
        super(true);
    }

    @Override
    public void bindUI(){
        UiBinder.loadLayout(this,"ui/dialog/select_language_dialog.xml");
        view.bindViews(this);
    }

    @Override
    public void loadData(){
        // the shared language list is created once, on first use
        LanguageConfig config;
        // Locking on the class keeps two callers from both building the list; later calls only
        // read the existing instance.
        synchronized (LanguageConfig.class){
            if(LanguageConfig.instance == null){
                LanguageConfig created = new LanguageConfig();
                LanguageConfig.instance = created;
                created.languages = created.loadLanguages("languages.xml");
            }
            config = LanguageConfig.instance;
        }
        languages = config.languages;

        items = new ArrayList<LanguageItem>();

        GameUser user = UserStore.getInstance().readUserState();
        selectedCode = user.language;
        // With no saved choice, the current locale's language code is used so that the matching
        // row starts selected.
        if(selectedCode == null || selectedCode.isEmpty()){
            Locale locale = LorroLix.localization.getLocale();
            selectedCode = locale.getLanguage();
        }
    }

    public void initUI(){
        float x=0,y=0;
        for(int i=0;i<languages.size();i++){
            LanguageInfo languageInfo = languages.get(i);
            // A row is selected only when its code equals selectedCode exactly; if none match, no
            // row is marked.
            boolean selected = languageInfo.code.equals(selectedCode);
            LanguageItem item = new LanguageItem(languageInfo,selected);
            int idx = i;
            // There are two columns at x 30 and 290, with rows 70 apart going down from y 470;
            // e.g. index 3 lands at (290, 400).
            x = idx % 2 * 260 + 30;
            y = 470 - idx / 2*70;
            item.setPosition(x,y);
            ((Group) view.primary).addActor(item);
            items.add(item);
        }
    }

    //语种项
    public class LanguageItem extends Group{
        public LanguageInfo language;
        public ActorRefs view = new ActorRefs(0);
        public boolean selected;


        public LanguageItem(LanguageInfo language,boolean selected){
            this.language = language;
            this.selected = selected;
            UiBinder.loadItem(this,"languageItem");
            view.bindActors(this);

            //refresh
            view.image.setDrawable(UiUtil.loadDrawable(language.icon));
            view.label.setText(language.displayName);
            refreshSelection();

            addListener(new LanguageClickListener(this));
        }

        // the dialog that holds this item
        public LanguageDialog getDialog(){
            return LanguageDialog.this;
        }

        /**
         * Makes the marker image follow the selected flag; callers set the flag first and then
         * call this.
         */
        public final void refreshSelection(){
            if(selected){
                view.extraImage.setVisible(true);
            }else{
                view.extraImage.setVisible(false);
            }
        }
    }
}
