/*
 * A pooled image marker that restores its look when it goes back to the pool.
 */
package app.tile;

import app.util.UiUtil;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

/**
 * The pooled marker of the cell a shot will land in (BoardOverlay.createPulseActor): the
 * "element/matchTile" image, one cell large, centred on its position.
 */
public class MatchTile extends Image implements Pool.Poolable {

    public MatchTile() {
        super(UiUtil.getDrawable("element/matchTile"));
        setSize(65.0f, 65.0f);
        setOrigin(Align.center);
    }

    @Override
    public void reset() {
        // Clears leftover actions, tint, scale and rotation so a reused marker starts plain. Size
        // and origin are set once in the constructor.
        clearActions();
        setColor(Color.WHITE);
        setScale(1.0f);
        setRotation(0.0f);
    }
}
