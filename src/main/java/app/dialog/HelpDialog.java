/*
 * A modal help page loaded from a per-page layout and closed by a click anywhere on it.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.screenui.TaskHolder;
import app.util.SoundPlayer;
import app.util.UiBinder;

public class HelpDialog extends BaseDialog2 {
    public static final int DEFAULT_VALUE = 0;
    public int helpPage;
    public TaskHolder view = new TaskHolder(0);

    public HelpDialog(int helpPage){
        super(true);
        this.helpPage = helpPage;
    }

    @Override
    public void bindUI(){
        // The page number picks the file, e.g. page 3 loads ui/help/help_3.xml; views are bound
        // only after the layout exists.
        UiBinder.loadLayout(this,"ui/help/help_"+helpPage+".xml");
        view.bindViews(this);
    }

    @Override
    public void bindEvents(){
        // The listener sits on the dialog itself, so any click inside it closes the page with the
        // close sound.
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("common/sound.button.close");
                closeDialog(onClose);
                super.clicked(event, x, y);
            }
        });
    }
}
