/*
 * Shows a room-building screen with coin and star counters, a back button to LevelScreen and a
 * house button that opens a room-selection dialog. initScreenUIs binds an XML layout, fills the
 * shared ResultViews holder with named actors, builds the counter bar and the BuildPanel, and then
 * aligns the groups. bindListeners reads ui.leftButton and ui.rightButton, so it relies on
 * initScreenUIs having filled them first. A "new" marker stays visible until the house button is
 * pressed, and that choice is stored in preferences.
 */
package cn.lorrolix.screens;

import app.AdManager;
import app.UserStore;

import app.dialog.SelectRoomDialog;

import app.scene.BuildPanel;

import app.screenui.ResultViews;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.widget.PanelLoader;
import app.spine.SpineActor;

import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiUtil;

import items.CoinItem;
import items.StarCounterItem;
import app.widget.CounterActor;

public class BuildScreen extends VScreen {
    /**
     * Preference key for the new-room marker. It reads as true until setNotNew writes false.
     */
    private static final String NEW_KEY = "new_buildRoomC_01";

    public ResultViews ui = new ResultViews();

    public CounterActor myCoinItem;
    public CounterActor myStarItem;
    public Group itemsGroup;
    public BuildPanel buildRoomGroup;

    public String roomName;

    public BuildScreen(VGame game) {
        super(game);
    }

    private void checkNew() {
        // A missing key yields the default true, so the marker shows on first use.
        boolean isShow = PrefsUtil.getBoolean(UserStore.getInstance().settings, NEW_KEY, true);
        ui.leftImage.setVisible(isShow);
    }

    private BuildPanel getBuildRoomGroup() {
        return new BuildPanel(this);
    }


    private void initTopBag() {
        myCoinItem = new CoinItem(false);
        myStarItem = new StarCounterItem(false);
        itemsGroup = new Group();
        // Children such as the counters can be touched, but the group itself takes no hits.
        itemsGroup.setTouchable(Touchable.childrenOnly);
        UiUtil.layoutHorizontal(itemsGroup, 8, 0, myCoinItem, myStarItem);
        // Starts at x 8, flush with the stage top. postProcessUI later re-aligns the group to the
        // top-left.
        itemsGroup.setPosition(8, stage.getHeight() - itemsGroup.getHeight());
        addActor(itemsGroup);
    }

    /**
     * 打开指定的楼层设计对话框
     *
     */
    private void openHouseDialog() {
        SelectRoomDialog dialog = new SelectRoomDialog(getStage());
        dialog.init();
        dialog.roomName = roomName;
        stage.addActor(dialog);
        // The parent is only set by addActor above, so centering must come after it.
        UiUtil.centerIn(dialog, dialog.getParent());
        UiUtil.alignTo(dialog.closeButton, dialog.stage, Align.topRight);
    }

    private void postProcessUI() {
        UiUtil.alignTo(itemsGroup, stage, Align.topLeft);
        UiUtil.alignTo(ui.bottomGroup, stage, Align.topRight);
        UiUtil.alignTo(ui.leftGroup, stage, Align.bottom);
    }

    private void setNotNew() {
        // The value is persisted, so the marker stays hidden on later visits, not just for this
        // session.
        PrefsUtil.putBoolean(UserStore.getInstance().settings, NEW_KEY, false, true);
        ui.leftImage.setVisible(false);
    }

    @Override
    public void bindListeners() {
        ui.leftButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Clicks are dropped while the panel's inputEnabled flag is false.
                if (!buildRoomGroup.inputEnabled) {
                    return;
                }
                SoundPlayer.playSound("common/sound.button.click");
                game.goScreen(LevelScreen.class);
            }
        });
        ui.rightButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (!buildRoomGroup.inputEnabled) {
                    return;
                }
                SoundPlayer.playSound("common/sound.button.click");
                openHouseDialog();
                // Runs after the dialog opens, so the first press both opens it and clears the
                // marker for good.
                setNotNew();
            }
        });
    }

    public void hideTopBag() {
        // Moves the bar up by its own height and fades it to 0 over 0.3s. showTopBag moves it back
        // down by the same height, so the two must alternate. With a height of 60, two hides in a
        // row leave the bar 120 above its place.
        itemsGroup.addAction(Actions.sequence(Actions.parallel(
                Actions.moveBy(0, itemsGroup.getHeight(), 0.3F, Interpolation.pow2In),
                Actions.alpha(0, 0.3F, Interpolation.pow2In)
        ))
        );
    }

    @Override
    public void initAudios() {
        SoundPlayer.playMusic("music.build.bg");
    }

    @Override
    public void initScreenUIs() {
        // Ads are switched off here, and nothing on this screen turns them back on.
        AdManager.setAdsEnabled(false);

        super.bindUI("ui/screen/build_screen.xml");
        Group root = stage.getRoot();
        // Each lookup is by name from the XML. A missing name gives null, and a different actor
        // type makes the cast throw.
        ui.progressLabel = (Label) root.findActor("progressLabel");
        ui.leftGroup = (Group) root.findActor("buttonGroup");
        ui.centerGroup = (Group) root.findActor("contentGroup");
        ui.rightGroup = (Group) root.findActor("dialogueGroup");
        ui.bottomGroup = (Group) root.findActor("progressGroup");
        ui.leftImage = (Image) root.findActor("newRoom");
        ui.okImage = (Image) root.findActor("ok");
        ui.leftButton = (ImageButton) root.findActor("back");
        ui.rightButton = (ImageButton) root.findActor("house");
        ui.progressBar = (PanelLoader) root.findActor("progressBar");
        ui.gift = (SpineActor) root.findActor("gift");
        // Must follow the lookups, because it reads ui.leftImage.
        checkNew();

        initTopBag();

        // The groups are sized to the stage, so centering the panel inside them centers it on
        // screen.
        ui.centerGroup.setSize(stage.getWidth(), stage.getHeight());
        ui.rightGroup.setSize(stage.getWidth(), stage.getHeight());
        UiUtil.center(ui.centerGroup);
        UiUtil.center(ui.rightGroup);

        buildRoomGroup = getBuildRoomGroup();
        ui.centerGroup.addActor(buildRoomGroup);
        UiUtil.center(buildRoomGroup);

        postProcessUI();
    }

    public void refreshTopBag() {
        // Each counter refreshes its own displayed value.
        myCoinItem.refresh();
        myStarItem.refresh();
    }

    public void showTopBag() {
        itemsGroup.addAction(Actions.parallel(
                Actions.moveBy(0, -itemsGroup.getHeight(), 0.5F, Interpolation.pow2Out),
                Actions.alpha(1, 0.5F, Interpolation.pow2Out)
        ));
    }

}
