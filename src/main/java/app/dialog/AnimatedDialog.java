/*
 * Builds a horizontal strip of up to five counter widgets inside contentGroup, then slides that
 * strip into the dialog from above and back out again. initWidgets creates only the widgets whose
 * flags are set, stores each one in its own field and in widgets, and hands them to UiUtil for
 * layout. It then parks the group above the dialog and adds it as a child. animateIn fades the
 * group in while moving it down, and closeDialog starts animateOut before the base close runs.
 * disposeWidgets frees whichever of the five fields were filled.
 */
package app.dialog;

import display.ScreenSize;
import app.util.UiUtil;
import items.CoinItem;
import app.widget.CounterActor;
import items.StarCounterItem;
import app.widget.WidgetA;
import app.widget.WidgetB;
import app.widget.WidgetC;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;

public abstract class AnimatedDialog extends BaseDialog2 {

    /**
     * Container that is laid out, positioned and animated as one unit, so every widget moves and
     * fades together.
     */
    public Group contentGroup = new Group();
    
    /**
     * Holds the created widgets in creation order, which is the order passed to the horizontal
     * layout.
     */
    public List<Actor> widgets = new ArrayList<Actor>();
    
    /**
     * Passed straight to UiUtil.arrangeHorizontally. It is 0 unless a subclass sets it before
     * initWidgets runs.
     */
    public float slideDistance;
    
    /**
     * Each of these stays null when its flag in initWidgets is false, which is why disposeWidgets
     * checks every one before disposing it.
     */
    public CounterActor firstWidget;
    public CounterActor secondWidget;
    public CounterActor thirdWidget;
    public CounterActor fourthWidget;
    public CounterActor fifthWidget;
    
    public AnimatedDialog(boolean modal) {
        super(modal);
    }
    
    @Override
    public void closeDialog(Runnable closeCallback) {
        // Queues the slide-out action on contentGroup first, so it is already running when the
        // base class handles the close.
        animateOut();
        super.closeDialog(closeCallback);
    }
    
    public void animateOut() {
        // Returns the group to the start position used in initWidgets while fading it to alpha 0
        // over 0.2s. pow2In starts slowly and speeds up toward the exit.
        contentGroup.addAction(Actions.sequence(Actions.parallel(
                Actions.moveTo(getWidth() / 2 - contentGroup.getWidth() / 2, getHeight() + (ScreenSize.screenHeight - getHeight()) / 2, 0.2f, Interpolation.pow2In),
                Actions.alpha(0, 0.2f, Interpolation.pow2In))));
    }
    
    public void initWidgets(boolean showTitleText, boolean print, boolean showArrow, 
            boolean titleMarkupEnabled, boolean destroy, boolean alwaysSplit) {
        // The order of these checks fixes the left-to-right order of the widgets in the strip.
        if(print) {
            firstWidget = new WidgetA(showTitleText);
            widgets.add((WidgetA) firstWidget);
        }
        if(showArrow) {
            secondWidget = new CoinItem(showTitleText);
            widgets.add((CoinItem) secondWidget);
        }
        if(titleMarkupEnabled) {
            thirdWidget = new StarCounterItem();
            widgets.add((StarCounterItem) thirdWidget);
        }
        if(destroy) {
            fourthWidget = new WidgetB();
            widgets.add((WidgetB) fourthWidget);
        }
        if(alwaysSplit) {
            fifthWidget = new WidgetC(showTitleText);
            widgets.add((WidgetC) fifthWidget);
        }
        
        // Converts the list in its current order into the array form that the layout helper takes.
        UiUtil.arrangeHorizontally(contentGroup, slideDistance, 0, widgets.toArray(new Actor[0]));
        // Reads contentGroup's width after the arrange call so the strip is centred horizontally.
        // The y value is the dialog height plus half the gap to the screen height; for example, a
        // 1000-tall dialog on a 1280 screen gives 1000 + 140 = 1140.
        contentGroup.setPosition(getWidth() / 2 - contentGroup.getWidth() / 2, getHeight() + (ScreenSize.screenHeight - getHeight()) / 2);
        addActor(contentGroup);
    }
    
    /**
     * Only widgets that initWidgets actually created are disposed; calling this before initWidgets
     * does nothing.
     */
    public void disposeWidgets() {
        if (firstWidget != null) {
            firstWidget.dispose();
        }
        if (secondWidget != null) {
            secondWidget.dispose();
        }
        if (thirdWidget != null) {
            thirdWidget.dispose();
        }
        if (fourthWidget != null) {
            fourthWidget.dispose();
        }
        if (fifthWidget != null) {
            fifthWidget.dispose();
        }
    }
    
    public void animateIn() {
        // Color.CLEAR has alpha 0, so the group stays invisible through the 0.5s delay before the
        // fade starts.
        contentGroup.setColor(Color.CLEAR);
        // Moves the group down by its own height plus the top inset, bringing it from its parked
        // position into view while it fades to full alpha.
        contentGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.parallel(
                Actions.moveBy(0, -contentGroup.getHeight() - ScreenSize.topInset, 0.2f, Interpolation.pow2Out), 
                Actions.alpha(1, 0.2f, Interpolation.pow2Out))));
    }
}
