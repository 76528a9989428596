package com.lorronia.dclegends;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Static helpers that give every page the same action bar look and the same app-wide menu items.
 */
public class ActionBarHelper {

	/**
	 * The theme the activity runs with: its own, else the application's
	 */
	public static int resolveThemeStyle(Activity activity) {
		try {
			// getThemeResource already falls back to the application's theme when the activity
			// sets none.
			return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			// Reached only if the package manager does not know this activity's component.
			return activity.getApplicationInfo().theme;
		}
	}

	public static void applyStyle(ActionBar actionBar, Drawable style) {
		actionBar.setBackgroundDrawable(style);
	}

	/**
	 * Adds the app-wide items to a page's options menu
	 */
	public static void inflateMenu(MenuInflater inflater, Menu menu) {
		// The app items are added to whatever the menu already holds.
		inflater.inflate(R.menu.app_menu, menu);
	}

	/**
	 * Handles the app-wide items; false leaves the item to the page
	 */
	@SuppressWarnings("deprecation")
	public static boolean handleItem(Activity activity, MenuItem item) {
		if (item.getItemId() == R.id.about) {
			// showDialog builds the dialog for id 0 once per activity and reuses it on later
			// calls.
			activity.showDialog(0);
			return true;
		}
		return false;
	}
}
