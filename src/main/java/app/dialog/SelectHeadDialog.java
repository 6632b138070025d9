/*
 * Avatar picker: shows a scrollable grid of head images, moves a frame to the one tapped, and on
 * close saves and uploads the choice only when it differs from the stored head. loadData reads the
 * profile and initUI fills headActors before bindEvents adds a listener to each head, the order
 * BaseDialog.show2 follows.
 */
package app.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.SocialSync;
import app.UserStore;
import app.booster.control.DayRewardEffect;
import app.user.GameUser;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;
import app.widget.ActorButton;

import java.util.ArrayList;
import java.util.List;

public class SelectHeadDialog extends BaseDialog2 {
    public List<Actor> headActors;
    public String originalHead;
    public String selectedHead;
    public GameUser profile;
    /**
     * The close button's listener passes this callback to closeDialog instead of onClose.
     */
    public Runnable onClose2;

    public DayRewardEffect ui = new DayRewardEffect(4);
    public SelectHeadDialog() {
        super(false);
    }
    @Override
    public void bindUI() {
        UiBinder.bind(this, "ui/dialog/select_head_dialog.xml");
    }
    @Override
    public void bindEvents() {
        ((ActorButton) ui.closeButton).addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.close");
                // Choosing nothing, or the original head again, leaves the profile and upload
                // untouched.
                if(selectedHead != null && !selectedHead.equals(originalHead)){
                    profile.user.setHeadPicFileName(selectedHead);
                    UserStore.getInstance().saveUser(profile);
                    //提交头像图片
                    SocialSync.submitHeadImage2();
                }
                closeDialog(onClose2);
            }
        });
        //头像被选中
        for(final Actor actor : headActors){
            actor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.close");
                    // The actor's name, e.g. "head7", serves as the saved file name and as the
                    // findActor lookup key.
                    selectedHead = actor.getName();
                    if(selectedHead != null){
                        Actor targetActor = findActor(selectedHead);
                        if(targetActor != null){
                            //将选中框移到所选头像处
                            ((Image) ui.frameImage).setVisible(true);
                            // The head's local origin converted to dialog coordinates; the frame
                            // is placed at fixed offsets from that point.
                            Vector2 center = targetActor.localToAscendantCoordinates(SelectHeadDialog.this, new Vector2(0,0));
                            ((Image) ui.frameImage).setPosition(center.x + 40, center.y - 5);
                        }
                    }
                }
            });
        }
    }
    @Override
    public void loadData(){
        headActors = new ArrayList<Actor>();
        profile = UserStore.getInstance().readUserState();
        originalHead = profile.user.getHeadPicFileName();
    }
    @Override
    public void initUI() {
        ui.bindActors(this);
        //加载头像
        Group group = new Group();
        final int rowCount = 10;
        final int rowWidth = 5;
        int id=1;
        // Rows run from 10 down to 0, giving 11 rows of 5 and ids 1 to 55; counting down puts
        // head1 in the top row at y 1050, since y grows upward.
        for(int row=rowCount;row>=0;row--){
            for(int col=0;col<rowWidth;col++){
                String atlasRegionName = "common/head"+id;
                Actor actor = UiUtil.loadActor(atlasRegionName);
                float itemWidth = 105;
                float itemHeight = 105;
                actor.setSize(90,90);
                actor.setName("head"+id);
                actor.setPosition(col*itemWidth, row*itemHeight);
                group.addActor(actor);
                this.headActors.add(actor);
                id++;
            }
        }
        float extraWidth = 90;
        float extraHeight = 90;
        float itemWidth = 105;
        float itemHeight = 105;
        float groupWidth = extraWidth+itemWidth*rowWidth;
        float groupHeight = extraHeight+itemHeight*rowCount;
        // sizeBy adds to the empty group's size, giving 90+105*5 = 615 wide by 90+105*10 = 1140
        // high, which reaches the top of the highest row (1050 + 90).
        group.sizeBy(groupWidth, groupHeight);
        final ScrollPane scrollPane = new ScrollPane(group);
        // Horizontal scrolling is off, so the grid scrolls only vertically.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(((Group) ui.headGroup).getWidth(), ((Group) ui.headGroup).getHeight());
        ((Group) ui.headGroup).addActor(scrollPane);
        UiUtil.setupScrollPane(scrollPane);
    }
}
