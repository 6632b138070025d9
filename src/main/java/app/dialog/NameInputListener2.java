/*
 * Receives text typed into a system text prompt and writes a filtered copy into the owner label of
 * the given RedeemCodeDialog's view. Cancelling leaves the label as it was.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class NameInputListener2 implements Input.TextInputListener {
    public final RedeemCodeDialog dialog;

    public NameInputListener2(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void input(final String text) {
        // The label change is posted to the libGDX render thread, where scene actors are updated.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Keep only letters and digits, at most 15 characters.
                String cleaned = "";
                // Null or empty input sets the label to an empty string.
                if (text != null && text.length() != 0) {
                    cleaned = text.replaceAll("[^a-z^A-Z^0-9]", "");
                    // For example, "ab-c 12345678901234" filters to 17 characters and is cut to
                    // "abc123456789012".
                    if (cleaned.length() > 15) {
                        cleaned = cleaned.substring(0, 15);
                    }
                }
                ((Label) dialog.view.owner).setText(cleaned);
            }
        });
    }

    @Override
    public void canceled() {
    }
}
