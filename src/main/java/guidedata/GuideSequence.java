/*
 * A mutable tutorial record. It holds the loaded definition plus the run state, stepIndex and
 * onFinish, which the guide manager advances.
 */
package guidedata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A tutorial: its steps, shown one after another by app.guide.GuideManager.
 */
public class GuideSequence {
	/** The guide key (also the once-only flag's preference key when order is -1). */
	public String key;
	/** 0: every time; above 0: once, in order against the "guideSeq" preference; -1: once by its own flag. */
	public int order;
	/** A GuideChecker class name that must pass for the guide to show (instead of order); null: none. */
	public String requirement;
	public List<GuideStep> steps = new ArrayList<GuideStep>();
	/** The index of the next step to show. */
	public int stepIndex;
	/** Set when the guide is shown. */
	public Runnable onFinish;
	/**
	 * Runnables looked up by GuideStep.callbackKey when a step shows.
	 */
	public Map<String, Runnable> callbacks;
}
