/*
 * Base activity that logs each lifecycle step under the "wd" tag and keeps AppActivities in step.
 * An instance is pushed on create and resume, marked current on resume, and removed on finish or
 * destroy, so AppActivities lists only instances that have not yet exited.
 */
package com.quaranor.android.ehire.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class BasicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v("wd", getClass().getSimpleName() + ":oncreate()");
		// Only the first activity created becomes current here; onResume overwrites it later, so
		// the current activity is whichever resumed last.
		if (AppActivities.getCurrentActivity() == null) {
			AppActivities.setCurrentActivity(this);
		}

		AppActivities.pushActivity(this);
	}

	@Override
	protected void onResume() {
		// This runs before super.onResume, so a subclass that calls super first already sees
		// itself as current in the rest of its own onResume.
		AppActivities.setCurrentActivity(this);
		// pushActivity skips instances already listed, so calling it on every resume never adds a
		// second entry.
		AppActivities.pushActivity(this);

		Log.v("wd", getClass().getSimpleName() + ":onresume()");
		super.onResume();
	}

	@Override
	public void finish() {
		// Removal runs on finish and again on destroy, so this instance leaves AppActivities at
		// whichever exit point comes first.
		recycleActivityResources();

		Log.v("wd", getClass().getSimpleName() + ":onfinish()");
		super.finish();
	}

	@Override
	protected void onDestroy() {
		recycleActivityResources();

		Log.v("wd", getClass().getSimpleName() + ":ondestory()");
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();

		Log.v("wd", getClass().getSimpleName() + ":onPause()");
	}

	@Override
	protected void onStop() {
		super.onStop();

		Log.v("wd", getClass().getSimpleName() + ":onStop()");

	}

	@Override
	protected void onStart() {
		super.onStart();

		Log.v("wd", getClass().getSimpleName() + ":onStart()");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Calling this twice is harmless: the second List.remove finds nothing and leaves the list
	 * unchanged.
	 */
	private void recycleActivityResources() {
		AppActivities.removeActivity(this);
	}
}
