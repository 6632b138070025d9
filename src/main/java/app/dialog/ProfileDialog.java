/*
 * Player profile dialog: its layout comes from XML, bindEvents wires the name, head, id and logout
 * controls, loadData reads the stored GameUser, and initUI fills the labels from it and requests
 * the rank from the user service. Name edits go through NameInputListener, head changes go through
 * SelectHeadDialog with RefreshRunnable as its close hook, and id taps copy the id to the
 * clipboard. initUI and the id and name helpers depend on the userData that loadData sets.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.MenuScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.UserStore;
import login.LoginServiceImpl;
import app.login.LoginService;
import app.rest.AppState;
import app.scene.MessageFactory;
import app.screenui.DialogUi;
import app.text.StringConcat;
import app.user.GameUser;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;

public class ProfileDialog extends BaseDialog2 {
    /**
     * DialogUi(0) binds this dialog's widgets, and here each field is used in its first named
     * role, such as nameLabelOrProfileButton as the name Label.
     */
    public DialogUi ui = new DialogUi(0);
    public int clickCount = 0;
    /**
     * Stored user state read in loadData; initUI, copyUserId and NameInputListener read it later.
     */
    public GameUser userData;

    public ProfileDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiBinder.bind(this, "ui/dialog/profile_dialog.xml");
        ui.bindViews(this);
    }

    @Override
    public void bindEvents() {
        // The logout and menu switch are passed to closeDialog as its runnable; with no
        // loginService that runnable does nothing.
        ui.logoutOrLanguageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                closeDialog(new Runnable() {
                    @Override
                    public void run() {
                        LoginService loginService = LorroLix.loginService;
                        if (loginService != null) {
                            ((LoginServiceImpl) loginService).logout(null);
                            GameHolder.get().goScreen(MenuScreen.class);
                        }
                    }
                });
                super.clicked(event, x, y);
            }
        });
        ((Label) ui.nameLabelOrProfileButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // Both the name label and the edit button open the same platform text input.
                ProfileDialog.openNameEditor(ProfileDialog.this);
            }
        });
        ((ImageButton) ui.editNameButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                ProfileDialog.openNameEditor(ProfileDialog.this);
            }
        });
        ui.headOrMusicOffImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.popup.open");
                // The head image and the change-head button both open the head picker.
                ProfileDialog.showInfoDialog(ProfileDialog.this);
            }
        });
        ui.changeHeadOrLoginButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.popup.open");
                ProfileDialog.showInfoDialog(ProfileDialog.this);
            }
        });
        ((ImageButton) ui.copyIdOrRedeemButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Tapping the copy button or the ID label copies the same id.
                ProfileDialog.copyUserId(ProfileDialog.this);
            }
        });
        ((Label) ui.idLabelOrSoundOffImage).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ProfileDialog.copyUserId(ProfileDialog.this);
            }
        });
    }

    /**
     * Opens the platform text input with the localized edit title, prefilled with the label's
     * current text and an empty hint; the typed result goes to NameInputListener.
     */
    public static void openNameEditor(ProfileDialog dialog) {
        Input.TextInputListener textInputListener = new NameInputListener(dialog);
        Gdx.input.getTextInput(textInputListener, LorroLix.localization.getString("vstring/title_edit"), ((Label) dialog.ui.nameLabelOrProfileButton).getText().toString(), "");
    }

    public static void showInfoDialog(ProfileDialog dialog) {
        // show2 is called before the picker is added to a stage, and if this dialog has no stage
        // the picker is created but not added to any stage.
        SelectHeadDialog headDialog = new SelectHeadDialog();
        headDialog.show2();
        // RefreshRunnable, holding this dialog, becomes the picker's onClose2 hook.
        headDialog.onClose2 = new RefreshRunnable(dialog);
        Stage stage = dialog.getStage();
        if (stage != null) {
            stage.addActor(headDialog);
            UiUtil.centerOnStage(headDialog, stage);
        }
    }

    @Override
    public void loadData() {
        clickCount = 0;
        // Each load rereads the stored user, so reopening the dialog shows the current data.
        userData = UserStore.getInstance().readUserState();
    }

    @Override
    public void initUI() {
        String displayName;
        // When the user is not logged in, no label is filled and no rank request is sent, so the
        // layout's defaults remain.
        if (userData.isLoggedIn()) {
            displayName = userData.user.getDisplayName();
            // A null display name is shown as an empty label.
            if (displayName == null) {
                displayName = "";
            }
            ((Label) ui.nameLabelOrProfileButton).setText(displayName);
            ((Label) ui.passLevelLabelOrSoundOnImage).setText(new StringBuilder("").append(userData.user.getPassLevel()).toString());
            ui.challengeOrVersionLabel.setText(new StringBuilder("").append(userData.user.getChallengeLevel()).toString());
            ((Label) ui.scoreLabelOrConsentButton).setText(new StringBuilder("").append(userData.user.getScore()).toString());
            ui.coinOrTitleLabel.setText(new StringBuilder("").append(userData.user.getCoin()).toString());
            ((Label) ui.idLabelOrSoundOffImage).setText(new StringBuilder("ID: ").append(userData.user.getId()).toString());
            ((Label) ui.rankLabelOrMenuButton).setText("loading...");
            if (userData.isLoggedIn()) {
                int id = userData.user.getId();
                Integer crack = userData.user.getCrack();
                // superOperation is true only when crack is exactly 1; null or any other value
                // gives false.
                boolean superOperation = crack != null && crack == 1;
                // The rank label was set to loading... before this request is sent with
                // CountUpdateCallback bound to this dialog.
                AppState.userService.getUserRankPosition(id, superOperation, new CountUpdateCallback(this));
            }
            updateHeadPic();
        }
    }

    public static void copyUserId(ProfileDialog dialog) {
        // The id is turned into text by string concatenation, so id 42 becomes "42", and a
        // localized copied message is then shown on the dialog's stage.
        Gdx.app.getClipboard().setContents("" + dialog.userData.user.getId());
        MessageFactory.createMessage(LorroLix.localization.getString("vstring/msg_copied")).show(dialog.getStage());
    }

    public final void updateHeadPic() {
        // Reads the user state from UserStore again instead of using the cached userData field.
        GameUser user = UserStore.getInstance().readUserState();
        String pic = user.user.getHeadPicFileName();
        // Only names starting with head are used, and only when that drawable exists, so pic head3
        // maps to common/head3; otherwise the image keeps its current drawable.
        if (pic != null && pic.startsWith("head")) {
            String headPicPath = StringConcat.concat("common/", pic);
            if (UiUtil.hasDrawable(headPicPath)) {
                ui.headOrMusicOffImage.setDrawable(UiUtil.getDrawable(headPicPath));
            }
        }
    }
}
