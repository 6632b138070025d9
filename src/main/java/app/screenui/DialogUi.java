/*
 * Fills shared fields with either dialog's actors, chosen by mode: mode 0 looks up the profile
 * names and any other mode the settings names. Construct it with the mode and call bindViews after
 * the layout's actors exist. A field the chosen dialog lacks stays null, such as editNameButton in
 * the settings and musicOnImage in the profile.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holds the actors of profile_dialog.xml (mode 0) or setting_dialog.xml (mode 1); each field is
 * named after what it holds in either dialog ("headOrMusicOffImage" is the profile's head image
 * and the settings' music-off image). Null until bound.
 */
public class DialogUi {
	/**
	 * Read only by bindViews: 0 picks the profile and every other value picks the settings.
	 */
	public final int mode;

	/**
	 * Typed fields cast the actor found, so a layout actor of another class under the same name
	 * throws ClassCastException when bound.
	 */
	public Image headOrMusicOffImage;
	public Image musicOnImage;
	public Label coinOrTitleLabel;
	public Label challengeOrVersionLabel;
	public Actor changeHeadOrLoginButton;
	public Actor logoutOrLanguageButton;
	public Actor nameLabelOrProfileButton;
	public Actor passLevelLabelOrSoundOnImage;
	public Actor idLabelOrSoundOffImage;
	public Actor scoreLabelOrConsentButton;
	public Actor rankLabelOrMenuButton;
	public Actor copyIdOrRedeemButton;
	public Actor editNameButton;

	public DialogUi(int mode) {
		this.mode = mode;
	}

	public void bindViews(Group root) {
		// findActor returns null for a name absent under root, which leaves that field null.
		switch (mode) {
		case 0:
			logoutOrLanguageButton = root.findActor("logout");
			nameLabelOrProfileButton = root.findActor("nameLabel");
			editNameButton = root.findActor("editName");
			headOrMusicOffImage = root.findActor("headImg");
			changeHeadOrLoginButton = root.findActor("changeHead");
			copyIdOrRedeemButton = root.findActor("copyId");
			idLabelOrSoundOffImage = root.findActor("idLabel");
			passLevelLabelOrSoundOnImage = root.findActor("passLevelLabel");
			challengeOrVersionLabel = root.findActor("challengeLabel");
			scoreLabelOrConsentButton = root.findActor("scoreLabel");
			coinOrTitleLabel = root.findActor("coinLabel");
			rankLabelOrMenuButton = root.findActor("rankLabel");
			break;
		default:
			// Any mode except 0 lands here, not only mode 1.
			musicOnImage = root.findActor("musicOn");
			headOrMusicOffImage = root.findActor("musicOff");
			passLevelLabelOrSoundOnImage = root.findActor("soundOn");
			idLabelOrSoundOffImage = root.findActor("soundOff");
			changeHeadOrLoginButton = root.findActor("login");
			nameLabelOrProfileButton = root.findActor("profile");
			logoutOrLanguageButton = root.findActor("language");
			rankLabelOrMenuButton = root.findActor("menu");
			scoreLabelOrConsentButton = root.findActor("consent");
			copyIdOrRedeemButton = root.findActor("redeem");
			coinOrTitleLabel = root.findActor("titleLabel");
			challengeOrVersionLabel = root.findActor("versionLabel");
			break;
		}
	}
}
