package com.lorronia.dclegends;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionBarStyler {

	/**
	 * The action bar's background for the named style: the drawable actionbar_<name>
	 */
	public Drawable createStyle(Context context, String name) {
		// An unknown name gives id 0, and getDrawable then throws Resources.NotFoundException.
		int id = context.getResources().getIdentifier("actionbar_" + name, "drawable", context.getPackageName());
		return context.getResources().getDrawable(id);
	}
}
