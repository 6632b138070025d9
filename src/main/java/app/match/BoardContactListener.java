/*
 * Listens for Box2D contacts in the board's physics world. Every contact start sets board.cleared,
 * and every contact end resets it. A contact between an Element body and a body whose user data is
 * the string "ground" stamps the element's first ground-hit time and plays one of three hit
 * sounds. Pre-solve and post-solve do nothing.
 */
package app.match;

import app.game.elements.Board;
import app.game.elements.Element;
import app.level.BoardView;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import v4.Logger;
import app.util.SoundPlayer;

public class BoardContactListener implements ContactListener {
	public Board board;

	public BoardContactListener(BoardView view) {
		this.board = view.gameState;
	}

	public void beginContact(Contact contact) {
		// This is set before the user-data check, so contacts that return early still raise the
		// flag.
		this.board.cleared = true;
		Fixture fixA = contact.getFixtureA();
		Fixture fixB = contact.getFixtureB();
		Body bodyA = fixA.getBody();
		Body bodyB = fixB.getBody();
		// Bodies without user data (static walls, for instance) are ignored beyond setting the
		// flag above.
		if(bodyA.getUserData() == null || bodyB.getUserData() == null) {
			return;
		}

		Element target = null;
		if(bodyA.getUserData() instanceof Element && "ground".equals(bodyB.getUserData())) {
			target = (Element)bodyA.getUserData();
		} else if(bodyB.getUserData() instanceof Element && "ground".equals(bodyA.getUserData())) {
			target = (Element)bodyB.getUserData();
		}

		if(target != null) {
			// Zero means not yet stamped, so only the first ground contact records a time; later
			// hits only log the existing stamp.
			if(target.flyStartTime == 0L) {
				target.flyStartTime = System.currentTimeMillis();
			} else {
				Logger.debug("hitTime=" + target.flyStartTime);
			}

			// MathUtils.random(1, 3) includes both ends, so each of the three sound ids is equally
			// likely.
			int i = MathUtils.random(1, 3);
			String soundId = "game/sound.hit.jar.1";
			if(i == 2) {
				soundId = "game/sound.hit.jar.2";
			} else if(i == 3) {
				soundId = "game/sound.hit.jar.3";
			}

			SoundPlayer.playSoundThrottled(soundId, 1.0F, 400L);
		} else {
			// Reached when neither pairing is an Element against "ground", for example two
			// elements touching each other.
			Logger.debug("????????????\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f");
		}

	}

	public void endContact(Contact contact) {
		// Any ending contact clears the flag even if other contacts are still touching, so it
		// reflects the most recent begin or end event rather than a count.
		this.board.cleared = false;
	}

	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
