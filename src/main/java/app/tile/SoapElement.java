/*
 * Soap tile with its own physics. When launched it gets a dynamic body in the gravity world with a
 * random upward push and spin; at rest it gets a static body in the zero-gravity world. It counts
 * as special and mergeable only while uncovered and free of chain, frozen and web overlays.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import app.game.elements.Element;
import app.level.BoardView;
import util.EffectPlayer;

public class SoapElement extends Element {
	public SoapElement(int column,int row,ElementType type,BoardView board){
		super(column,row,type,board);
	}
	
	@Override
	public void createEffectForType() {
        Vector2 p = localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
        EffectPlayer.playParticle("soapExplode", p.x, p.y, gameLevel.getStage());
	}
	
	@Override
	public void launchPhysics() {
		// Stage pixels are scaled by 0.0125 into world units; for example, a stage point at 400,
		// 800 becomes 5, 10.
		flying = true;
		Vector2 position = localToStageCoordinates(scratch.set(getOriginX(), getOriginY()));
		position.scl(0.0125f);
		createPhysicsBody(gameLevel.gravityWorld, 0.3f, true, false, position, 1, 0, 0.4f);
		// scratch is reused for the impulse only after createPhysicsBody has consumed the
		// position, since localToStageCoordinates returns the same vector. The impulse x is
		// between -1.5 and 1.5 and y between 0 and 1.5, so the push is never downward.
		Vector2 impulse = scratch.set(MathUtils.random(-1f, 1f) * 1.5f,MathUtils.random(0f, 1f) * 1.5f);
		physicsBody.applyLinearImpulse(impulse,physicsBody.getWorldCenter(), true);
		physicsBody.applyAngularImpulse(MathUtils.random(10, 30), true);
		physicsBody.setLinearDamping(MathUtils.random(1, 1.5f));		
	}
	
	@Override
	public void createStaticBody() {
		dynamic = false;
		Vector2 position = localToStageCoordinates(scratch.set(getOriginX(), getOriginY()));
		position.scl(0.0125f);
		// The static body uses the zero-gravity world and a larger size argument than the flying
		// body.
		createPhysicsBody(gameLevel.zeroGravityWorld, 0.40625f, false, true, position, 1, 0, 1f);		
	}
	
	@Override
	public void resetPhysicsPosition() {
		if (physicsBody != null) {
			// The old body is destroyed and a fresh static one is created at the grid cell. Its
			// position is the grid position plus 32.5 on each axis, converted through the board to
			// stage coordinates and then to world units.
			physicsBody.getWorld().destroyBody(physicsBody);
			dynamic = false;
			Vector2 p = computeGridPosition();
			Vector2 target = gameLevel.board.localToStageCoordinates(scratch.set(p.x + 32.5f, p.y + 32.5f));
			target.scl(0.0125f);
			createPhysicsBody(gameLevel.zeroGravityWorld, 0.40625f, false, true, target, 1, 0, 1.0f);
		}		
	}
	
	@Override
	public boolean isSpecial() {
		boolean result = false;
		// Same condition as canMergeWith below.
		if (!isCovered() && chainState == null && frozenOverlay == null && webOverlay == null) {
			result = true;
		}
		return result;
	}
	
	@Override
	public boolean canMergeWith(Element other) {
		boolean result = false;
		if (!isCovered() && chainState == null && frozenOverlay == null && webOverlay == null) {
			result = true;
		}
		return result;
	}
	
}
