/*
 * Turns each WebView download into an ACTION_VIEW intent for its URL, started from the page, so
 * another app handles the file.
 */
package com.lorronia.dclegends;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands the page's downloads to the system
 */
public class DownloadListener318834 implements DownloadListener {

	private final Custompage318834 page;

	public DownloadListener318834(Custompage318834 page) {
		this.page = page;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// User agent, disposition, type and length are ignored.
		page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
