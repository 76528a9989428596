package com.lorronia.dclegends;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web and file links in the page; hands any other link to the app that handles it, if one is installed
 */
public class ViewClient318834 extends WebViewClient {

	private final Custompage318834 page;

	public ViewClient318834(Custompage318834 page) {
		this.page = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The check is case-sensitive, so "HTTP:" goes to another app rather than staying in the
		// page.
		if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:"))
			return false;
		try {
			page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// no app handles this link: the page stays as it is
		}
		// True even when no app took the link, so the WebView never tries to load it.
		return true;
	}
}
