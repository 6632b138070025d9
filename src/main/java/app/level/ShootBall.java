/*
 * Fires one bonus ball from the shooter. It spends a move, builds the ball element, places it at
 * the shooter's stage centre and launches it with a random physics impulse. index is stored as the
 * element's combo count.
 */
package app.level;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;
import java.util.Map;

import app.element.factory.ElementFactory;
import app.game.elements.Element;
import app.util.SoundPlayer;

public class ShootBall implements Runnable{
	public final LevelView owner;
	public final int index;

	public ShootBall( LevelView owner,int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run() {
		SoundPlayer.play("game/sound.shoot");
		owner.spendMoves(1);

		Map<String, String> elementMap = new HashMap<>();
		elementMap.put("elements", "@");
		Element element = ElementFactory.createElement(0,0, elementMap, owner.context.boardView);
		// A null from the factory skips the launch, but the move has already been spent.
		if(element != null){
			Vector2 pos = ((Group) owner.registry.shooter).localToStageCoordinates(new Vector2(((Group) owner.registry.shooter).getWidth()/2,((Group) owner.registry.shooter).getHeight()/2));
			element.setPosition(pos.x, pos.y, Align.center);

			owner.getStage().addActor(element);

			float forceX = MathUtils.random(-0.25f, 0.25f);
			float forceY = MathUtils.random(4.5f, 5.5f);
			// forceX is an angle in radians within 0.25 of straight up and forceY is the strength;
			// sin and cos split it into x and y, so angle 0 with strength 5 gives (0, 5).
			Vector2 force = new Vector2((float)(forceY * Math.sin(forceX)), (float)(forceY * Math.cos(forceX)));
			element.bonusMode = true;
			element.comboCount = index;
			element.exploding = true;
			element.spawnTime = System.currentTimeMillis();
			// A body is created only if the element has none, at its origin's stage position
			// scaled by 1/80, so 160 px becomes 2.
			if(element.physicsBody == null){
				Vector2 vector2 = element.localToStageCoordinates(element.scratch.set(element.getOriginX(), element.getOriginY()));
				vector2.scl(1 / 80f);
				element.createBody(element.gameLevel.gravityWorld, true, vector2, 0.6f);
			}
			element.physicsBody.applyLinearImpulse(force, element.physicsBody.getWorldCenter(), true);
			// Adds a random spin between 10 and 30.
			element.physicsBody.applyAngularImpulse(MathUtils.random(10, 30), true);
		}
	}
}
