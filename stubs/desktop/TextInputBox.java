// Stand-in for the phone's text box (Gdx.input.getTextInput): libGDX's desktop input cancels every request at
// once, so this one asks for the text in a box of its own.
package desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** The desktop input with a text box: OK hands input(text) back, Cancel or closing the box canceled(), on the game's thread. */
public class TextInputBox extends DefaultLwjgl3Input {

	public TextInputBox(Lwjgl3Window window) {
		super(window);
	}

	@Override
	public void getTextInput(TextInputListener listener, String title, String text, String hint, OnscreenKeyboardType type) {
		SwingUtilities.invokeLater(() -> {
			// type is ignored; hint becomes the message and text the preset value.
			String entered = (String) JOptionPane.showInputDialog(null, hint, title, JOptionPane.PLAIN_MESSAGE, null, null, text);
			Gdx.app.postRunnable(() -> {
				if (entered == null) {
					listener.canceled();
				} else {
					listener.input(entered);
				}
			});
		});
	}
}
