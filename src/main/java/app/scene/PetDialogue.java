/*
 * Each frame the bubble is placed over whichever owner is set, and the pet wins over the role. The
 * constructor builds the layout and binds its actors before any text can be set. setText writes
 * into the bound label. act runs any pending actions first and then works out the position again,
 * so the bubble follows an owner that moves.
 */
package app.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import app.pet2.Pet;
import app.screenui.ActorRefs;
import app.util.UiBinder;

/**
 * A speech bubble (template "petDialogue": textLabel Label, bg Image, direct Image, bound as ActorRefs
 * mode 1) that follows its owner, a room role or a pet: its bottom centre stays offsetX/offsetY away
 * from the top centre of the owner. Its owner shows and hides it with actions.
 */
public class PetDialogue extends Group {
	public RoleActor role;
	public Pet pet;
	public int offsetX;
	public int offsetY;
	public final ActorRefs views = new ActorRefs(1);
	private final Vector2 tmp = new Vector2();

	public PetDialogue() {
		UiBinder.bind(this, "petDialogue");
		views.bindActors(this);
		// Touches pass through the bubble to whatever lies beneath it.
		setTouchable(Touchable.disabled);
		// Scaling and rotation pivot at the bottom centre, which is the point pinned to the owner.
		setOrigin(Align.bottom);
	}

	/** The text shown, already localized. */
	public void setText(String text) {
		// Does nothing when the template bound no textLabel.
		if (views.label != null) {
			views.label.setText(text);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		Actor owner = pet != null ? pet : role;
		// An owner off stage or a bubble without a parent shares no coordinates with the other, so
		// the last position is kept.
		if (owner == null || owner.getStage() == null || getParent() == null) {
			return;
		}
		// Owner-local top centre plus the offsets: a 100 x 80 owner with offsets 0 and 10 gives
		// (50, 90). That point is taken to stage coordinates and then into the parent's.
		owner.localToStageCoordinates(tmp.set(owner.getWidth() / 2f + offsetX, owner.getHeight() + offsetY));
		getParent().stageToLocalCoordinates(tmp);
		setPosition(tmp.x, tmp.y, Align.bottom);
	}
}
