/*
 * Pans and pinch-zooms the build map while its inputEnabled flag is true, keeping the scaled map
 * over the whole screen. Pan clamps each delta so no map edge moves inside the screen. Zoom turns
 * changes in finger distance into small scale steps bounded by map.scale and map.maxScale.
 * map.scrollTime holds the previous pinch distance between zoom events, and tap resets it to zero
 * so the next pinch starts fresh.
 */
package app.scene;

import display.ScreenSize;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

/**
 * 地图监听器
 *
 */
public class MapGestureListener extends ActorGestureListener{
    public final BuildPanel map;

    public MapGestureListener(BuildPanel map){
        this.map = map;
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX,
                    float deltaY) {
        if(!map.inputEnabled){
            return;
        }
        // Extra reach of the scaled map beyond each unscaled edge when it is scaled about its
        // centre: at scale 1.2 and width 1000 this is 100. Both offsets are computed from the X
        // scale.
        float widthOffset = (map.getScaleX() - 1)*map.getWidth()/2;
        float heightOffset = (map.getScaleX() - 1)*map.getHeight()/2;
        // Left edge: x may not exceed widthOffset. For example, offset 100, x 80 and deltaX 50
        // becomes deltaX 20, which stops the scaled left edge at screen x 0.
        if(map.getX() > widthOffset - deltaX){
            deltaX = widthOffset - map.getX();
        }else if(map.getX(Align.right) < ScreenSize.width - widthOffset - deltaX){
            deltaX = ScreenSize.width - map.getX(Align.right) - widthOffset;
        }
        if(map.getY() > heightOffset - deltaY){
            deltaY = heightOffset - map.getY();
        }else if(map.getY(Align.top) < ScreenSize.height - heightOffset - deltaY){
            deltaY = ScreenSize.height - map.getY(Align.top) - heightOffset;
        }
        map.moveBy(deltaX, deltaY);
    }

    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
        // Zero means there is no previous pinch reading, so the next zoom event starts from the
        // initial distance.
        map.scrollTime = 0;
    }

    @Override
    public void zoom(InputEvent event, float distance, float deltaDistance) {
        if(!map.inputEnabled){
            return;
        }
        // libGDX passes the initial finger distance as the second argument and the current one as
        // the third. On a fresh pinch the previous reading is seeded with the initial distance.
        if(map.scrollTime == 0){
            map.scrollTime = distance;
        }
        // Changes within 1 unit of the previous reading are skipped, but scrollTime is still
        // updated below, so small changes are dropped rather than added up.
        if(Math.abs(deltaDistance - map.scrollTime) > 1){
            // The change is taken relative to the initial distance: initial 200, previous 200 and
            // current 220 give 0.1, which is clamped to 0.05 per event.
            float fixedDelta = (deltaDistance - map.scrollTime)/distance;
            fixedDelta = MathUtils.clamp(fixedDelta, -0.05f, 0.05f);
            // The second clamp keeps scaleX within map.scale to map.maxScale after scaleBy.
            fixedDelta = MathUtils.clamp(fixedDelta, map.scale - map.getScaleX(), map.maxScale - map.getScaleX());
            map.scaleBy(fixedDelta);

            //缩小时，自动调整位置
            if(fixedDelta < 0){
                // These are the scaled edges around the centre. When shrinking, any edge pulled
                // inside the screen is pushed back out to the screen border.
                float left = map.getX(Align.center) - map.getWidth()*map.getScaleX()/2;
                float right = map.getX(Align.center) + map.getWidth()*map.getScaleX()/2;
                float top = map.getY(Align.center) + map.getHeight()*map.getScaleY()/2;
                float bottom = map.getY(Align.center) - map.getHeight()*map.getScaleY()/2;
                if(left > 0){
                    map.moveBy(-left, 0);
                }
                if(bottom > 0){
                    map.moveBy(0, -bottom);
                }
                if(right < ScreenSize.width){
                    map.moveBy(ScreenSize.width - right, 0);
                }
                if(top < ScreenSize.height){
                    map.moveBy(0, ScreenSize.height - top);
                }
            }
        }
        map.scrollTime = deltaDistance;
    }
}
