/*
 * Holds fields only: nothing here looks actors up, so each field stays null until
 * PhaseLoadingScreen fills it.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.spine.SpineActor;
import app.widget.PanelLoader;

/** The actors of phase_loading_screen.xml, which PhaseLoadingScreen looks up itself. */
public class PhaseLoadingUi {
	public SpineActor spine;
	public Group loadingGroup;
	public Label loadingLabel;
	public PanelLoader progressBar;
}
