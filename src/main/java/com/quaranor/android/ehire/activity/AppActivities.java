/*
 * Keeps two static records for the whole process: the activity last marked current, and a list of
 * live activities with no duplicates. BasicActivity fills and empties both through its lifecycle
 * callbacks.
 */
package com.quaranor.android.ehire.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前界面及存活界面的栈
 */
public class AppActivities {
	private static Activity mCurrentActivity = null;
	private static List<Activity> mActivities = new ArrayList<Activity>();

	public static Activity getCurrentActivity() {
		return mCurrentActivity;
	}

	public static void setCurrentActivity(Activity activity) {
		mCurrentActivity = activity;
	}

	public static void pushActivity(Activity activity) {
		if (!mActivities.contains(activity)) {
			mActivities.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}

	// 结束该类的所有界面
	public static void finishTheActivity(Class<?> cls) {
		// Loops over a copy because finish() on a BasicActivity removes that activity from
		// mActivities, which would otherwise change the list during the loop.
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			if (activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}
}
