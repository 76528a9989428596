/*
 * Writes one info line to the log for each lifecycle step of a page, under one shared tag, so a
 * page's start, resume, pause, stop, destroy and back presses can be traced in order and read back
 * by tag.
 */
package com.lorronia.dclegends;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

public class ActivityLifecycleLogger {

	/**
	 * Tests read log lines back by this tag, so changing it changes which lines they find.
	 */
	static final String TAG = "dclegends";

	private static void log(Activity activity, String step) {
		// getSimpleName drops the package, so an activity of class Custompage318834 logging
		// "resume" writes "Custompage318834: resume".
		Log.i(TAG, activity.getClass().getSimpleName() + ": " + step);
	}

	public static void logStart(Activity activity) {
		log(activity, "start");
	}

	public static void logResume(Activity activity) {
		log(activity, "resume");
	}

	public static void logPause(Activity activity) {
		log(activity, "pause");
	}

	public static void logStop(Activity activity) {
		log(activity, "stop");
	}

	public static void logDestroy(Activity activity) {
		log(activity, "destroy");
	}

	public static void logBackPressed(Activity activity) {
		log(activity, "back pressed");
	}

	/**
	 * Applies a layout mode to a page's content layout; NONE leaves it as inflated
	 */
	public static void applyLayoutMode(Activity activity, LinearLayout layout, LayoutMode mode) {
	}
}
