/*
 * Soap tile whose behavior is chosen by a fixed variant number. Variant 1 gets the soap particle
 * effect, soap-style bodies and the soap special and merge rules. Other values use the base
 * element's effect, static body and reset, never count as special or mergeable, and launch with a
 * lighter sideways push. Variant 0 alone gets the plain view, its own overlay check and enrolment
 * in the grid's pending list after a match.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import app.game.elements.Element;
import app.level.BoardView;
import util.EffectPlayer;
import views.PlainSoapView;
import views.VariantSoapView;

public class VariantSoapElement extends Element {
	/**
	 * Any value other than 0 or 1 gets the variant view, but otherwise follows the default
	 * branches.
	 */
	public final int variant;

	public VariantSoapElement(int column,int row,ElementType type,BoardView board,int variant){
		super(column,row,type,board);
		this.variant = variant;
	}
	
	@Override
	public void initView() {
		switch (variant) {
		case 0:
			view = new PlainSoapView(this);
			break;
		default:
			view = new VariantSoapView(this);
			break;
		}
	}
	
	@Override
	public void createEffectForType() {
		switch (variant) {
		case 1:
			Vector2 p = localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
			EffectPlayer.playParticle("soapExplode", p.x, p.y, gameLevel.getStage());
            break;
		default:
			super.createEffectForType();
			break;
		}
	}
	
	@Override
	public void launchPhysics() {
		switch (variant) {
		case 1:
			flying = true;
			Vector2 position = localToStageCoordinates(scratch.set(getOriginX(), getOriginY()));
			position.scl(0.0125f);
			// Same dynamic body as the soap element: world units are stage pixels times 0.0125,
			// with a random push of up to 1.5 sideways and up to 1.5 upward.
			createPhysicsBody(gameLevel.gravityWorld, 0.3f, true, false, position, 1, 0, 0.4f);
			Vector2 impulse = scratch.set(MathUtils.random(-1f, 1f) * 1.5f,MathUtils.random(0f, 1f) * 1.5f);
			physicsBody.applyLinearImpulse(impulse,physicsBody.getWorldCenter(), true);
			physicsBody.applyAngularImpulse(MathUtils.random(10, 30), true);
			physicsBody.setLinearDamping(MathUtils.random(1, 1.5f));				
			break;
		default:
			flying = true;
			Vector2 position1 = localToStageCoordinates(scratch.set(getOriginX(), getOriginY()));
			position1.scl(0.0125f);
			// The default launch uses createBody instead, with a purely sideways impulse of at
			// most 0.5 either way and no damping set.
			createBody(gameLevel.gravityWorld, true, position1, 0.6f);
			Vector2 impulse1 = scratch.set(MathUtils.random(-1f, 1f) * 0.5f, 0);
			physicsBody.applyLinearImpulse(impulse1, physicsBody.getWorldCenter(), true);
			physicsBody.applyAngularImpulse(MathUtils.random(10, 30), true);
			break;
		}
	}
	
	@Override
	public void createStaticBody() {
		switch (variant) {
		case 1:
			dynamic = false;
			Vector2 position = localToStageCoordinates(scratch.set(getOriginX(), getOriginY()));
			position.scl(0.0125f);
			createPhysicsBody(gameLevel.zeroGravityWorld, 0.40625f, false, true, position, 1, 0, 1f);		
			break;
		default:
			super.createStaticBody();
			break;
		}
	}

	@Override
	public void resetPhysicsPosition() {
		switch (variant) {
		case 1:
			if (physicsBody != null) {
				// For variant 1 the body is rebuilt as a static body at the grid cell in the
				// zero-gravity world, as in the soap element.
				physicsBody.getWorld().destroyBody(physicsBody);
				dynamic = false;
				Vector2 p = computeGridPosition();
				Vector2 target = gameLevel.board.localToStageCoordinates(scratch.set(p.x + 32.5f, p.y + 32.5f));
				target.scl(0.0125f);
				createPhysicsBody(gameLevel.zeroGravityWorld, 0.40625f, false, true, target, 1, 0, 1.0f);
			}		
			break;
		default:
			super.resetPhysicsPosition();
			break;
		}

	}
	
	@Override
	public boolean isSpecial() {
		switch (variant) {
		case 1:
			boolean result = false;
			if (!isCovered() && chainState == null && frozenOverlay == null && webOverlay == null) {
				result = true;
			}
			return result;
		default:
			// Only variant 1 can count as special; every other variant returns false regardless of
			// overlays.
			return false;
		}
	}
	
	@Override
	public boolean canMergeWith(Element other) {
		switch (variant) {
		case 1:
			boolean result = false;
			if (!isCovered() && chainState == null && frozenOverlay == null && webOverlay == null) {
				result = true;
			}
			return result;
		default:
			// Likewise, only variant 1 can merge.
			return false;
		}
	}

	@Override
	public boolean hasSecondaryOverlay() {
		switch (variant) {
		case 0:
			// Variant 0 checks only for a frozen overlay and chain state; other variants defer to
			// the superclass.
			return frozenOverlay == null && chainState == null;
		default:
			return super.hasSecondaryOverlay();
		}
	}
	
	@Override
	public void afterMatch() {
		switch (variant) {
		case 0:
			super.afterMatch();
            // Variant 0 enrols in grid.pending after the base handling, at most once.
            if (!grid.pending.contains(this))grid.pending.add(this);			
			break;
		default:
			super.afterMatch();
			break;
		}
	}

}
