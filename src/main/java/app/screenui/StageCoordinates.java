/*
 * Converts a point from an element's local coordinates to stage coordinates with scene2d's
 * localToStageCoordinates, working on a new Vector2 so no caller vector is changed.
 */
package app.screenui;

import com.badlogic.gdx.math.Vector2;

import app.game.elements.Element;

public final class StageCoordinates {
	public static Vector2 toStageCoordinates(float x, float y, Element element) {
		return element.localToStageCoordinates(new Vector2(x, y));
	}
}
