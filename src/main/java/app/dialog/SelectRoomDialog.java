/*
 * Dialog for picking a room, offering a room A button inside roomGroup. A settings flag shows a
 * reminder image until the player first taps the group. That tap closes the dialog when roomName
 * is already "roomA" and otherwise switches to RoomAScreen.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.RoomAScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.UserStore;
import app.scene.RoomButton;
import app.screenui.RoomViews;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;

/**
 * 选择房间的对话框
 */
public class SelectRoomDialog extends BaseDialog{

    public RoomViews ui = new RoomViews(1);
    public Stage stage;
    public String roomName;

    public SelectRoomDialog(Stage stage){
        super(true);
        this.stage = stage;
    }

    @Override
    public void bindUI() {
        UiBinder.bindXml(this, "ui/dialog/select_room_dialog.xml");//绑定UI
        ui.bindActors(this);//用另一种方式绑定UI
    }

    @Override
    public void bindEvents() {
        //监听按钮事件
        ui.roomGroup.addListener(new ClickListener() {//房间A
            @Override
            public void clicked(InputEvent event, float x, float y){
                SoundPlayer.play("common/sound.button.click");
                // Storing false marks the reminder as seen, so initUI hides it every time the
                // dialog opens afterwards.
                PrefsUtil.putBoolean(UserStore.getInstance().settings, "new_buildRoomA_01", false, true);
                ui.remindImage.setVisible(false);
                // equals is called on the literal, so a null roomName counts as a different room
                // and leads to a screen change.
                if("roomA".equals(roomName)){
                    closeDialog(null);
                }else{
                    GameHolder.get().goScreen(RoomAScreen.class);//跳转到房间A
                }
            }
        });
    }

    @Override
    public void initUI() {
        RoomButton btnRoomA = new RoomButton("roomA");
        ui.roomGroup.addActor(btnRoomA);//显示房间A
        // The flag defaults to true, so the reminder shows until the first tap stores false.
        boolean showNew = PrefsUtil.getBoolean(UserStore.getInstance().settings, "new_buildRoomA_01", true);
        ui.remindImage.setVisible(showNew);
    }

}
