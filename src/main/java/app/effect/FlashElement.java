/*
 * A poolable flash image, 65x65 with a centre origin so rotation turns it in place; reset returns
 * it to an untransformed white state when it goes back to the pool.
 */
package app.effect;

import app.util.UiUtil;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

/**
 * The pooled flash over an element a shot would set off (BoardView.showHint): the "element/flash"
 * image, one cell large, turning around its centre.
 */
public class FlashElement extends Image implements Pool.Poolable {

    public FlashElement() {
        super(UiUtil.getDrawable("element/flash"));
        setSize(65.0f, 65.0f);
        setOrigin(Align.center);
    }

    @Override
    public void reset() {
        // Stops any running actions, so a reused flash does not keep turning from its last use.
        clearActions();
        // Undoes any tint or fade that earlier actions left.
        setColor(Color.WHITE);
        setScale(1.0f);
        setRotation(0.0f);
    }
}
