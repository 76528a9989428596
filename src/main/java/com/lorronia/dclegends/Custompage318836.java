/*
 * Presents one WebView. onCreate applies the action bar style, wires the WebView's clients and
 * settings, and picks the first page: an asset from an intent extra, saved back/forward state, or
 * a default URL from a string resource. Later callbacks all reach the webView field set there.
 * Pausing and resuming forward to the WebView and stop or start cookie syncing, which needs the
 * CookieSyncManager instance from onCreate. Refresh reloads the page and can show a spinner; back
 * walks history first.
 */
package com.lorronia.dclegends;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage318836 extends SherlockActivity {

	WebView webView;

	/**
	 * One static styler serves every instance of this activity; onCreate asks it for the action
	 * bar style.
	 */
	private static ActionBarStyler themeStyler = new ActionBarStyler();

	/**
	 * Set in onCreateOptionsMenu and null before it, hence the null checks in the progress
	 * helpers.
	 */
	private MenuItem refreshItem;

	int themeStyle = -1; // -1 until resolved in onCreate

	private int pendingIndex = -1;

	boolean enabledFlag = true;
	/**
	 * Consulted when the menu is inflated, so a progress state set earlier is shown once the
	 * refresh item is known.
	 */
	boolean progressVisible = false;
	boolean geolocationEnabled = false;
	/**
	 * Controls built-in zoom, zoom support, overview mode and wide viewport as one switch.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Finds a public WebView method with no arguments by name and invokes it on webView; lookup,
	 * access and invocation exceptions are caught and dropped, and a null webView means no call.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Replaces the refresh icon with the indeterminate progress layout; does nothing until the
	 * menu exists.
	 */
	protected final void showRefreshProgress() {
		if (refreshItem != null)
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
	}

	protected final void hideRefreshProgress() {
		if (refreshItem != null)
			refreshItem.setActionView(null);
	}

	@Override
	public void onBackPressed() {
		ActivityLifecycleLogger.logBackPressed(this);
		super.onBackPressed();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custompage318836);

		// A new instance always holds -1 here, so the style is resolved once per instance on
		// creation.
		if (themeStyle == -1) {
			themeStyle = ActionBarHelper.resolveThemeStyle(this);
		}

		ActionBar actionBar = getSupportActionBar();

		if (actionBar != null) {
			ActionBarHelper.applyStyle(actionBar, themeStyler.createStyle(this, "classic"));
		}

		// onPause and onResume depend on this instance through CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);

		webView.setWebChromeClient(new ChromeClient318836(this));

		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);

		webView.setWebViewClient(new ViewClient318836(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Database path sits in the app's data directory, e.g. "/data/data/a.b/databases/" for
		// package "a.b".
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		webView.setDownloadListener(new DownloadListener318836(this));

		String page = "";
		// page ends up null when the extra is missing, or stays "" with a null intent; the test
		// below rejects both.
		Intent intent = getIntent();
		if (intent != null)
			page = intent.getStringExtra("com.lorronia.dclegends.NAVIGATION_PAGE");
		if (page != null && !page.equals("")) {
			page = "file:///android_asset/Custompage318836" + page;
			webView.loadUrl(page);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else
			webView.loadUrl(getString(R.string.Custompage318836_webview_content));

		// Set the layout mode
		LinearLayout layout = (LinearLayout) findViewById(R.id.contentLayout);
		ActivityLifecycleLogger.applyLayoutMode(this, layout, LayoutMode.NONE);

		// Initialize other data
		AppInitializer.initialize(this);
	}

	/**
	 * Old methods for constructing custom dialogs
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds only dialog id 0; other ids use the framework's handling.
		switch (id) {
			case 0 :
				return DialogFactory.createDialog(this);
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Inflate the menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu supportMenu) {
		MenuInflater menuInflater = getSupportMenuInflater();

		menuInflater.inflate(R.menu.webview_options_menu, supportMenu);
		ActionBarHelper.inflateMenu(menuInflater, supportMenu);
		refreshItem = supportMenu.findItem(R.id.refresh);

		if (progressVisible)
			showRefreshProgress();

		return super.onCreateOptionsMenu(supportMenu);
	}

	/**
	 * Called when the activity is about to be destroyed
	 */
	@Override
	protected void onDestroy() {
		ActivityLifecycleLogger.logDestroy(this);
		super.onDestroy();
	}

	/**
	 * Perform actions when key is down
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the WebView has history, back goes back a page and the event is consumed; with
		// none left, default handling leads to onBackPressed. Needs webView from onCreate.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Options menu item selection
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The refresh case returns true even if webView is null.
		boolean eventConsumed = true;

		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					webView.reload();
				}
				break;
			default:
				// The item is offered to ActionBarHelper and then the superclass; only when both
				// decline is false returned.
				if (!ActionBarHelper.handleItem(this, item) && 
						!super.onOptionsItemSelected(item)) {
					eventConsumed = false;
				}
				break;
		}
		return eventConsumed;
	}

	/**
	 * Called just before activity is being paused
	 */
	@Override
	protected void onPause() {
		ActivityLifecycleLogger.logPause(this);
		super.onPause();
		// Pauses the WebView after the activity pauses, then halts cookie syncing until onResume.
		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();
	}

	/**
	 * Called to prepare each of the dialogs before they are shown
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);

	}

	/**
	 * Called just after activity is being resumed
	 */
	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleLogger.logResume(this);
	}

	/**
	 * Save the state of the webview.
	 */
	@Override
	protected void onSaveInstanceState(Bundle saveInstanceStateBundle) {
		// The history saved here comes back through restoreState in onCreate if no page extra is
		// present.
		webView.saveState(saveInstanceStateBundle);
	}

	/**
	 * Called when the activity is starting
	 */
	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleLogger.logStart(this);

		getSupportActionBar();
	}

	/**
	 * Called when the activity is stopping
	 */
	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleLogger.logStop(this);
	}
}
