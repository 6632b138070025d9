/*
 * Settings dialog loaded from XML: bindEvents wires the music and sound toggles, the login or
 * logout button, profile, language, menu, consent and redeem buttons, and a hidden two-step tap
 * gesture that flips test mode. initUI decides which toggle images and account buttons are
 * visible, using SoundPlayer's flags and the stored user. Music and sound state live in
 * SoundPlayer's static flags and are also written to its preferences, so each toggle changes both.
 * Profile, language, consent and redeem open child dialogs centred on the same stage without
 * closing this one.
 */
package app.dialog;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;

import app.UserStore;
import login.LoginServiceImpl;
import display.ScreenSize;
import app.login.LoginService;
import app.platform.AndroidPlatformService;
import app.screenui.DialogUi;
import app.text.StringConcat;
import app.user.GameUser;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;
import app.widget.ActorButton;

public class SettingDialog extends BaseDialog2 {
    /**
     * Same DialogUi type as ProfileDialog, but here fields are used in their second role, such as
     * headOrMusicOffImage as the music-off image and rankLabelOrMenuButton as the menu button.
     */
    public DialogUi ui = new DialogUi(1);
    /**
     * Read from UserStore in initUI; the login button's action checks it to choose between logout
     * and login.
     */
    public GameUser userData;
    /**
     * Set by ten taps on the coin or title label and cleared after the version label toggles test
     * mode; it stays armed until then.
     */
    public boolean debugUnlocked;
    public SettingDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiBinder.bind(this, "ui/dialog/setting_dialog.xml");
        ui.bindViews(this);
    }

    @Override
    public void bindEvents() {
        // The music-on image is visible while music is on, so tapping it switches to off: the flag
        // is cleared, the images swap, music stops and musicOn=false is stored.
        this.ui.musicOnImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                SoundPlayer.musicOn= false;
                ui.musicOnImage.setVisible(false);
                ui.headOrMusicOffImage.setVisible(true);
                SoundPlayer.stopMusic();
                PrefsUtil.putBoolean(SoundPlayer.preferences, "musicOn", false, true);
                SoundPlayer.musicOn= false;
            }
        });
        // Mirror of the handler above: turns music back on and restarts the music.level.bg track.
        this.ui.headOrMusicOffImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                SoundPlayer.musicOn= true;
                ui.musicOnImage.setVisible(true);
                ui.headOrMusicOffImage.setVisible(false);
                SoundPlayer.playMusic("music.level.bg");
                PrefsUtil.putBoolean(SoundPlayer.preferences, "musicOn", true, true);
                SoundPlayer.musicOn= true;
            }
        });
        ((Image) this.ui.passLevelLabelOrSoundOnImage).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                SoundPlayer.soundOn= false;
                ((Image) ui.passLevelLabelOrSoundOnImage).setVisible(false);
                ((Image) ui.idLabelOrSoundOffImage).setVisible(true);
                PrefsUtil.putBoolean(SoundPlayer.preferences, "soundOn", false, true);
                SoundPlayer.soundOn= false;
            }
        });
        ((Image) this.ui.idLabelOrSoundOffImage).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                SoundPlayer.soundOn= true;
                ((Image) ui.passLevelLabelOrSoundOnImage).setVisible(true);
                ((Image) ui.idLabelOrSoundOffImage).setVisible(false);
                PrefsUtil.putBoolean(SoundPlayer.preferences, "soundOn", true, true);
                SoundPlayer.soundOn= true;
            }
        });
        // This button is shown only when logged out, but its action checks userData.isLoggedIn()
        // again before choosing a path.
        this.ui.changeHeadOrLoginButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                closeDialog(new Runnable() {
                    @Override
                    public void run() {
                        // Logged in: log out and go back to the menu, all skipped when there is no
                        // loginService. Logged out: go to the menu screen with willLogin set to
                        // TRUE.
                        if (userData.isLoggedIn()) {
                            LoginService loginService = LorroLix.loginService;
                            if (loginService != null) {
                                ((LoginServiceImpl) loginService).logout(null);
                                GameHolder.get().goScreen(MenuScreen.class);
                            }
                        } else {
                            HashMap<String, Object> parameters = new HashMap<>();
                            parameters.put("willLogin", Boolean.TRUE);
                            GameHolder.get().goScreen(MenuScreen.class, parameters);
                        }
                    }
                });
            }
        });
        ((ActorButton) this.ui.nameLabelOrProfileButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // The profile dialog is added to this dialog's stage and centred; with no stage it
                // is built but not added.
                BaseDialog profileDialog = new ProfileDialog();
                profileDialog.show2();
                ProfileDialog dialog = (ProfileDialog) profileDialog;
                Stage stage = getStage();
                if (stage != null) {
                    stage.addActor(dialog);
                    UiUtil.centerOnStage(dialog, stage);
                }
            }
        });
        this.ui.logoutOrLanguageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // The language dialog opens the same way, on top of the settings dialog.
                BaseDialog languageDialog = new LanguageDialog();
                languageDialog.show2();
                LanguageDialog dialog = (LanguageDialog) languageDialog;
                Stage stage = getStage();
                if (stage != null) {
                    stage.addActor(dialog);
                    UiUtil.centerOnStage(dialog, stage);
                }
            }
        });
        ((ActorButton) this.ui.rankLabelOrMenuButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // Menu closes this dialog and hands the menu switch to closeDialog.
                closeDialog(new Runnable() {
                    @Override
                    public void run() {
                        GameHolder.get().goScreen(MenuScreen.class);
                    }
                });
            }
        });
        ((ActorButton) this.ui.scoreLabelOrConsentButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                BaseDialog consentDialog = new ConsentDialog();
                consentDialog.show2();
                Stage stage = getStage();
                if (stage != null) {
                    stage.addActor(consentDialog);
                    UiUtil.centerOnStage(consentDialog, stage);
                }
            }
        });
        ((ActorButton) this.ui.copyIdOrRedeemButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // Redeem opens a RedeemCodeDialog; on iOS, initUI hides this button.
                BaseDialog redeemCodeDialog = new RedeemCodeDialog();
                redeemCodeDialog.show2();
                RedeemCodeDialog dialog = (RedeemCodeDialog) redeemCodeDialog;
                Stage stage = getStage();
                if (stage != null) {
                    stage.addActor(dialog);
                    UiUtil.centerOnStage(dialog, stage);
                }
            }
        });
        // Ten taps here, then ten taps on the version label, toggle test mode.
        this.ui.coinOrTitleLabel.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // count is the number of quick successive taps, so only the tenth arms the unlock,
                // and an eleventh does nothing more.
                if (count == 10) {
                    debugUnlocked = true;
                    SoundPlayer.playSound("common/sound.button.click");
                }
            }
        });
        this.ui.challengeOrVersionLabel.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // Without the earlier unlock, ten taps here do nothing.
                if (debugUnlocked && count == 10) {
                    SoundPlayer.playSound("common/sound.button.click");
                    // Both flags get the inverse of testMode, so if testMode was false, debugMode
                    // and testMode both become true.
                    ScreenSize.debugMode = !ScreenSize.testMode;
                    ScreenSize.testMode = ScreenSize.debugMode;
                    updateVersionLabel();
                    if (ScreenSize.testMode) {
                        // Entering test mode sets 10000 stars, 4000 saving coins, 100000 coins and
                        // 20 of every booster type; leaving it keeps the stored values.
                        UserStore.getInstance().setStars(10000);
                        UserStore.getInstance().setSavingCoins(4000);
                        UserStore.getInstance().setCoins(100000);
                        for (BoosterType boosterType : BoosterType.values()) {
                            UserStore.getInstance().setBoosterCount(boosterType, 20);
                        }
                    }
                    // The unlock is cleared and the level screen opens, so the next toggle needs
                    // both ten-tap steps again.
                    debugUnlocked = false;
                    GameHolder.get().goScreen(LevelScreen.class);
                }
            }
        });
    }

    @Override
    public void initUI() {
        // The version label is set first, so it reflects the current testMode.
        updateVersionLabel();
        // On iOS the redeem button is hidden and the consent button is recentred within its
        // parent.
        if (LorroLix.platform == LorroLix.Platform.ios) {
            ((ActorButton) ui.copyIdOrRedeemButton).setVisible(false);
            Actor button = (ActorButton) ui.scoreLabelOrConsentButton;
            UiUtil.centerInParent(button, button.getParent());
        }
        this.userData = UserStore.getInstance().readUserState();
        // Exactly one of the profile button and the login button is visible, chosen by login
        // state.
        if (this.userData.isLoggedIn()) {
            ((ActorButton) ui.nameLabelOrProfileButton).setVisible(true);
            ui.changeHeadOrLoginButton.setVisible(false);
        } else {
            ((ActorButton) ui.nameLabelOrProfileButton).setVisible(false);
            ui.changeHeadOrLoginButton.setVisible(true);
        }
        // The toggle images follow SoundPlayer's current flags, with one image of each pair
        // visible.
        if (SoundPlayer.musicOn) {
            ui.musicOnImage.setVisible(true);
            ui.headOrMusicOffImage.setVisible(false);
        } else {
            ui.musicOnImage.setVisible(false);
            ui.headOrMusicOffImage.setVisible(true);
        }
        if (SoundPlayer.soundOn) {
            ((Image) this.ui.passLevelLabelOrSoundOnImage).setVisible(true);
            ((Image) ui.idLabelOrSoundOffImage).setVisible(false);
            // Returns early, so the sound-off lines below run only when sound is off.
            return;
        }
        ((Image) this.ui.passLevelLabelOrSoundOnImage).setVisible(false);
        ((Image) ui.idLabelOrSoundOffImage).setVisible(true);
    }

    /**
     * Builds the version text from the Android package's versionName through the localized
     * label_version template, adding -test while in test mode.
     */
    public final void updateVersionLabel() {
        // Expects the platform service to be an AndroidPlatformService; any other type fails this
        // cast with a ClassCastException outside the try block.
        AndroidPlatformService platformService = (AndroidPlatformService) LorroLix.platformService;
        String appVersion;
        try {
            appVersion = platformService.activity.getApplication().getPackageManager()
                    .getPackageInfo(platformService.activity.getApplication().getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure while reading package info leaves the version empty, so the label still
            // shows the template with an empty version.
            e.printStackTrace();
            appVersion = "";
        }
        String versionMessage = LorroLix.localization.format("vstring/label_version", appVersion);
        if (ScreenSize.testMode) {
            versionMessage = StringConcat.concat(versionMessage, "-test");
        }
        ui.challengeOrVersionLabel.setText(versionMessage);
    }
}
