/*
 * Builds the About dialog: the application's label as its title, its version name as the message,
 * and an OK button with no listener that only closes it.
 */
package com.lorronia.dclegends;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;

public class DialogFactory {

	/**
	 * The About dialog: the app's name and version
	 */
	public static Dialog createDialog(Activity activity) {
		String version;
		try {
			// A versionName of "1.0" makes the message read 1.0.
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package leaves the message empty.
			version = "";
		}
		return new AlertDialog.Builder(activity)
				.setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
				.setMessage(version)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
