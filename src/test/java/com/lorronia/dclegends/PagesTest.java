package com.lorronia.dclegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's jobs, on its pages started as the app starts them
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/**
	 * Intent extra naming a path inside the page's asset folder to open instead of index.html.
	 */
	static final String NAVIGATION_PAGE = "com.lorronia.dclegends.NAVIGATION_PAGE";

	/** The pages the launcher offers, each with the intent that starts it */
	private static List<Intent> launcherIntents() {
		// Matches only this package's launcher activities.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.lorronia.dclegends");
		List<Intent> intents = new ArrayList<Intent>();
		// Each resolved activity gets its own copy of the main intent with an explicit component.
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0))
			intents.add(new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name));
		return intents;
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<SherlockActivity> controller(Intent intent) throws ClassNotFoundException {
		// Loads the page class by name; every launcher page is treated as a SherlockActivity.
		Class<SherlockActivity> page = (Class<SherlockActivity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(page, intent);
	}

	private static SherlockActivity open(Intent intent) throws ClassNotFoundException {
		// setup runs create, start, postCreate, resume and visible, so the menu and the WebView
		// exist.
		return controller(intent).setup().get();
	}

	private static WebView webView(SherlockActivity page) {
		return (WebView) page.findViewById(R.id.webView1);
	}

	private static String name(Intent intent) {
		// The short class name begins with a dot, so ".Name" becomes "Name", which is also the log
		// prefix.
		return intent.getComponent().getShortClassName().substring(1);
	}

	private static String folder(Intent intent) {
		return "file:///android_asset/" + name(intent);
	}

	@Test
	public void launcherOpensEachPageContentWithJavaScriptUnderTheClassicActionBar() throws Exception {
		List<Intent> intents = launcherIntents();
		// The package must offer exactly four launcher pages.
		assertEquals(4, intents.size());
		for (Intent intent : intents) {
			SherlockActivity page = open(intent);
			// With no navigation extra, the page loads index.html from its folder.
			assertEquals(folder(intent) + "/index.html", shadowOf(webView(page)).getLastLoadedUrl());
			assertTrue(webView(page).getSettings().getJavaScriptEnabled());
			// open throws if the file does not ship in the assets.
			page.getAssets().open(name(intent) + "/index.html").close();
			// The action bar's container and its background are private, so they are reached by
			// reflection; the colour must match actionbar_classic, the drawable ActionBarStyler
			// resolves for the name "classic".
			Object bar = ReflectionHelpers.getField(page.getActionBar(), "mContainerView");
			ColorDrawable classic = (ColorDrawable) page.getResources().getDrawable(R.drawable.actionbar_classic);
			assertEquals(classic.getColor(), ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());
		}
	}

	@Test
	public void navigationPageOpensTheFileAndAnEmptyOneTheContent() throws Exception {
		for (Intent intent : launcherIntents()) {
			// The path is appended to the folder as given, keeping its leading slash.
			SherlockActivity page = open(new Intent(intent).putExtra(NAVIGATION_PAGE, "/tips.html"));
			assertEquals(folder(intent) + "/tips.html", shadowOf(webView(page)).getLastLoadedUrl());
			// An empty extra falls back to index.html, as if there were none.
			page = open(new Intent(intent).putExtra(NAVIGATION_PAGE, ""));
			assertEquals(folder(intent) + "/index.html", shadowOf(webView(page)).getLastLoadedUrl());
		}
	}

	@Test
	public void recreateRestoresTheSavedPageWithoutReloading() throws Exception {
		for (Intent intent : launcherIntents()) {
			ActivityController<SherlockActivity> controller = controller(intent).setup();
			// Only history is changed, not a load, so the URL after recreate must come from saved
			// state.
			shadowOf(webView(controller.get())).pushEntryToHistory(folder(intent) + "/tips.html");
			// recreate builds a new activity from the saved instance state, so this WebView is a
			// new one.
			WebView restored = webView(controller.recreate().get());
			assertEquals(folder(intent) + "/tips.html", shadowOf(restored).getLastLoadedUrl());
			// The restored page must show tips.html both as its last load and as its current
			// history entry.
			assertEquals(folder(intent) + "/tips.html", restored.copyBackForwardList().getCurrentItem().getUrl());
		}
	}

	private static void pressBack(SherlockActivity page) {
		// Down and up are both sent, as a real key press sends them.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backGoesBackInTheWebViewElseLeavesThePage() throws Exception {
		for (Intent intent : launcherIntents()) {
			SherlockActivity page = open(intent);
			// With history to go back to, Back goes back once in the WebView and the page stays
			// open.
			shadowOf(webView(page)).setCanGoBack(true);
			pressBack(page);
			assertEquals(1, shadowOf(webView(page)).getGoBackInvocations());
			assertFalse(page.isFinishing());
			shadowOf(webView(page)).setCanGoBack(false);
			// Clearing the log makes the first line under the tag the one from this press.
			ShadowLog.clear();
			pressBack(page);
			assertTrue(page.isFinishing());
			// Leaving the page logs "<name>: back pressed".
			assertEquals(name(intent) + ": back pressed", ShadowLog.getLogsForTag(ActivityLifecycleLogger.TAG).get(0).msg);
		}
	}

	@Test
	public void refreshReloadsAndAnItemNoOneKnowsIsLeft() throws Exception {
		for (Intent intent : launcherIntents()) {
			SherlockActivity page = open(intent);
			// clickMenuItem returns whether the page handled the item; Refresh is handled and
			// reloads exactly once.
			assertTrue(shadowOf(page).clickMenuItem(R.id.refresh));
			assertEquals(1, shadowOf(webView(page)).getReloadInvocations());
			// Home is not handled here, so it is left to the caller and returns false.
			assertFalse(shadowOf(page).clickMenuItem(android.R.id.home));
		}
	}

	@Test
	public void loadingShowsTheIndicatorOnRefreshUntilDone() throws Exception {
		for (Intent intent : launcherIntents()) {
			SherlockActivity page = open(intent);
			// refreshItem is the page's private field holding its Refresh item.
			MenuItem refresh = ReflectionHelpers.getField(page, "refreshItem");
			// Progress under 100 sets the indicator as the item's action view; 100 removes it
			// again.
			shadowOf(webView(page)).getWebChromeClient().onProgressChanged(webView(page), 40);
			assertNotNull(refresh.getActionView());
			shadowOf(webView(page)).getWebChromeClient().onProgressChanged(webView(page), 100);
			assertNull(refresh.getActionView());

			// a load that starts before the menu exists shows once the menu is made
			ActivityController<SherlockActivity> controller = controller(intent).create();
			// Only create has run, so this progress arrives before the options menu exists.
			WebView early = webView(controller.get());
			shadowOf(early).getWebChromeClient().onProgressChanged(early, 10);
			// The remaining steps build the menu, and the indicator must appear then.
			controller.start().postCreate(null).resume().visible();
			assertNotNull(((MenuItem) ReflectionHelpers.getField(controller.get(), "refreshItem")).getActionView());
		}
	}

	@Test
	public void aboutShowsTheAppNameAndVersion() throws Exception {
		for (Intent intent : launcherIntents()) {
			SherlockActivity page = open(intent);
			assertTrue(shadowOf(page).clickMenuItem(R.id.about));
			AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(about.isShowing());
			// Title and message are the app's label and version name.
			assertEquals("DC Legends", shadowOf(about).getTitle().toString());
			assertEquals("1.0", shadowOf(about).getMessage().toString());
		}
	}

	@Test
	public void webLinksStayOthersGoToTheirApp() throws Exception {
		for (Intent intent : launcherIntents()) {
			SherlockActivity page = open(intent);
			WebView web = webView(page);
			// A web link returns false, so the WebView loads it itself and nothing is started.
			assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/"));
			assertNull(shadowOf(page).getNextStartedActivity());
			// Any other scheme returns true and goes out as ACTION_VIEW with the same URL.
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:team@example.com"));
			Intent started = shadowOf(page).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals("mailto:team@example.com", started.getDataString());
			// With checkActivities on, starting an intent that nothing resolves throws
			// ActivityNotFoundException; the client still returns true.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=x"));
			// Turned off again so that later pages in the loop start activities unchecked.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		}
	}

	@Test
	public void downloadsGoToTheSystem() throws Exception {
		for (Intent intent : launcherIntents()) {
			SherlockActivity page = open(intent);
			// Whatever the type or length, the URL becomes an ACTION_VIEW intent.
			shadowOf(webView(page)).getDownloadListener().onDownloadStart("http://example.com/a.pdf", "", "", "application/pdf", 1);
			Intent started = shadowOf(page).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals("http://example.com/a.pdf", started.getDataString());
		}
	}

	@Test
	public void lifecycleIsLoggedPausesTheWebViewAndCookiesAreAccepted() throws Exception {
		for (Intent intent : launcherIntents()) {
			// Cookies are switched off first, so acceptCookie being true after setup shows the
			// page switched them on.
			CookieManager.getInstance().setAcceptCookie(false);
			// Cleared so that only this page's lines are counted.
			ShadowLog.clear();
			ActivityController<SherlockActivity> controller = controller(intent).setup();
			assertTrue(CookieManager.getInstance().acceptCookie());
			// The page must resume and pause its WebView along with itself.
			assertTrue(shadowOf(webView(controller.get())).wasOnResumeCalled());
			controller.pause();
			assertTrue(shadowOf(webView(controller.get())).wasOnPauseCalled());
			controller.stop().destroy();
			String name = name(intent);
			List<String> lines = new ArrayList<String>();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ActivityLifecycleLogger.TAG))
				lines.add(item.msg);
			// Exactly these five lines, in this order; any other line under the tag fails the
			// test.
			assertEquals(List.of(name + ": start", name + ": resume", name + ": pause", name + ": stop", name + ": destroy"), lines);
		}
	}
}
