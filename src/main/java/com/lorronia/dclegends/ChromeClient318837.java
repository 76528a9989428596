package com.lorronia.dclegends;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading indicator on its Refresh item while a page loads
 */
public class ChromeClient318837 extends WebChromeClient {

	private final Custompage318837 page;

	public ChromeClient318837(Custompage318837 page) {
		this.page = page;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress < 100) {
			// Shown once per load: later steps below 100 find the flag already set.
			if (!page.progressVisible) {
				page.progressVisible = true;
				page.showRefreshProgress();
			}
		} else {
			// At 100 the load is done; hiding runs even if nothing was shown.
			page.progressVisible = false;
			page.hideRefreshProgress();
		}
	}
}
