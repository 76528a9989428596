package com.lorronia.dclegends;

import android.app.Activity;
import android.webkit.CookieManager;

public class AppInitializer {

	/**
	 * Shared set-up of the pages' web data: their WebViews keep cookies
	 */
	public static void initialize(Activity activity) {
		// CookieManager is process-wide, so this covers every WebView in the app.
		CookieManager.getInstance().setAcceptCookie(true);
	}
}
