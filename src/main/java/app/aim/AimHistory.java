/*
 * Records the aim as a list of samples, each covering one stretch of aiming. newSample builds a
 * sample stamped with the current time and its first angle; callers add it and extend it.
 */
package app.aim;

import app.screenui.TaskHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The aim while the player drags: one sample per stretch of aiming at the same target cell,
 * with the angles seen meanwhile. LevelView.fire uses it to pick the aim the player settled on
 * rather than the last, jittery one.
 */
public class AimHistory {
	public final List<AimSample> samples = new ArrayList<>();
	/** True while a drag is being sampled. */
	public boolean sampling;

	/** A new sample starting now, for this aim's hits and angle. */
	public AimSample newSample(TaskHolder collision, double angle) {
		// The sample is returned without being added to samples.
		AimSample sample = new AimSample();
		sample.collision = collision;
		sample.startTime = System.currentTimeMillis();
		// endTime equals startTime, so a new sample spans 0 ms until it is extended.
		sample.endTime = sample.startTime;
		sample.angles[0] = angle;
		sample.count = 1;
		return sample;
	}

	/** One stretch of aiming at the same cell; the last 100 angles kept round-robin. */
	public static class AimSample {
		/** The aim's hits: primary and secondary CollisionPoint, or null for none. */
		public TaskHolder collision;
		public long startTime;
		public long endTime;
		/**
		 * Fixed storage of 100 slots; count tells how many have been recorded.
		 */
		public double[] angles = new double[100];
		public int count;
	}
}
