/*
 * Decides which fixtures of the gravity world collide. A pair collides unless the bodies of both
 * fixtures carry an Element as user data, so elements only ever meet bodies whose user data is
 * something else.
 */
package app.match;

import app.game.elements.Element;

import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * Contact filter of the gravity world: falling elements pass through each other and only hit the
 * frame and the ground.
 */
public class BoardContactFilter implements ContactFilter {
    public final PhysicsController physics;

    public BoardContactFilter(PhysicsController physics) {
        this.physics = physics;
    }

    @Override
    public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
        return !(fixtureA.getBody().getUserData() instanceof Element
                && fixtureB.getBody().getUserData() instanceof Element);
    }
}
