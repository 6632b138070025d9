/*
 * Holds the object that starts Intents so StoreLauncher can open the store page; the starter is
 * fixed at construction, and the class keeps no other state.
 */
package platform;

import android.content.Intent;

import app.StoreLauncher;

/**
 * The StoreLauncher handler of a platform that can start activities: StoreLauncher hands the store
 * Intent (ACTION_VIEW on the store URL, package com.android.vending) to activity.
 */
public class ActivityHolder implements StoreLauncher.StoreHandler {

	/** What starts an Intent: on Android the running Activity (activity::startActivity). */
	public interface IntentStarter {
		void startActivity(Intent intent);
	}

	public final IntentStarter activity;

	public ActivityHolder(IntentStarter activity) {
		this.activity = activity;
	}
}
