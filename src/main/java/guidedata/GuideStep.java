/*
 * A flat data holder for one tutorial step. It says which actors to frame, the text and its
 * position, an optional finger, the timing and an optional end condition.
 */
package guidedata;

/**
 * One step of a tutorial sequence, read from guides.xml by app.guide.GuideConfigLoader (attributes of
 * the same names). GuideStepRunnable shows it over the actors named in targetNames.
 */
public class GuideStep {
	/** "click", "longPress", "drag" or "dragTo". */
	public String type;
	/** Comma-separated names of the actors the step points at (found on the current screen). */
	public String targetNames;
	/** A "vguide/key" string key shown in the guide text box. */
	public String textKey;
	/** Space around the target inside the highlighted frame. */
	public float padLeft, padRight, padTop, padBottom;
	/** Above the target when positive, else below it (shifted by the value). */
	public float textOffsetY;
	/**
	 * Whether the finger shows; fingerOffsetX and fingerOffsetY shift it.
	 */
	public boolean showFinger;
	public float fingerOffsetX, fingerOffsetY;
	/** The finger's drag path (drag) or the wiggle at the drop target (dragTo). */
	public float dragDx, dragDy;
	/** The actor a dragTo step must end on. */
	public String dragToTarget;
	/**
	 * Whether a skip control is shown with this step.
	 */
	public boolean showSkip;
	/** Seconds before the step shows. */
	public float delay;
	/** A GuideChecker class name that must pass before the step may end; null: no condition. */
	public String condition;
	/** The key of the callback (GuideSequence.callbacks) run when the step shows. */
	public String callbackKey;
}
