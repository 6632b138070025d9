/*
 * Holds the layout's mode and the okButton actor, which stays null until some caller assigns it.
 */
package app.views;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** The actors of apk_crack_dialog.xml; ApkCrackDialog looks up okButton ("ok") itself. */
public class ApkCrackViews {
	public final int mode;

	public Actor okButton;

	public ApkCrackViews(int mode) {
		this.mode = mode;
	}
}
