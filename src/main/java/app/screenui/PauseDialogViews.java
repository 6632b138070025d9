/*
 * Fills six fields with the pause dialog's actors by their layout names; call it once they exist
 * under root. Any name absent there leaves its field null.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Holds the actors of pause_dialog.xml (mode 2): numLabel the music-on image, imageView the
 * music-off image, resolved the sound-on image, entries the sound-off image, incrButton resume and
 * confirmButton quit. Null until bound.
 */
public class PauseDialogViews {
	public final int mode;

	public Actor numLabel, imageView, resolved, entries, incrButton, confirmButton;

	public PauseDialogViews(int mode) {
		this.mode = mode;
	}

	public void bindActors(Group root) {
		// The layout names, not the field names, say what each actor is: "musicOn" lands in
		// numLabel.
		numLabel = root.findActor("musicOn");
		imageView = root.findActor("musicOff");
		resolved = root.findActor("soundOn");
		entries = root.findActor("soundOff");
		incrButton = root.findActor("resume");
		confirmButton = root.findActor("quit");
	}
}
