/*
 * Robolectric tests of how MainActivity starts and routes its web view, run against WithSite's
 * local site. They cover: the index URL carrying the platform release, the user agent and web
 * settings, the offline dialog and its retry, routing of tel:, other-host and own-host links,
 * downloads, the back key on the index and on other pages, and the device id fallback.
 */
package com.quaranor.android.ehire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.quaranor.android.ehire.utils.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithSite {

	/**
	 * The address the app is expected to load; for example, release "9" gives
	 * <site>/index.php?device=Android9.
	 */
	private String index() {
		return mSite.url() + "/index.php?device=Android" + Build.VERSION.RELEASE;
	}

	@Test
	public void startLoadsTheIndexWithTheAppUserAgent() throws Exception {
		MainActivity activity = startMain();
		WebView web = activity.findViewById(R.id.web);
		assertEquals(index(), web.getUrl());
		// Checks only that the app's tag is contained, so any text the platform puts around it is
		// still accepted.
		assertTrue(web.getSettings().getUserAgentString().contains("ehireapp_Android_1.0"));
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertTrue(web.getSettings().getDomStorageEnabled());
	}

	@Test
	public void noNetworkShowsTheDialogAndRetryLoadsThePage() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so that the same network can be restored before the retry.
		android.net.NetworkInfo network = manager.getActiveNetworkInfo();
		// With no active network, NetworkManager.networkIsConnected returns false, so the app
		// starts offline.
		shadowOf(manager).setActiveNetworkInfo(null);
		MainActivity activity = startMain();
		WebView web = activity.findViewById(R.id.web);
		// Nothing is loaded while offline.
		assertNull(web.getUrl());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.have_no_connection), shadowOf(dialog).getMessage().toString());
		// Back while offline is still reported as handled and opens the exit dialog on top.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.exit_content_string), shadowOf(exit).getMessage().toString());
		// Closes the exit dialog; the retry below uses the no-connection dialog held in dialog.
		exit.dismiss();

		shadowOf(manager).setActiveNetworkInfo(network);
		// With the network restored, the positive button is expected to load the index once
		// idle(0) has run.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(index(), web.getUrl());
	}

	@Test
	public void linksDialOpenTheBrowserOrLoadInTheWebView() throws Exception {
		MainActivity activity = startMain();
		WebView web = activity.findViewById(R.id.web);

		// A tel: link is expected to be reported as handled and to open the dialer with the same
		// URI instead of loading in the page.
		assertTrue(click(web, "tel:10086"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());

		// A link to another host is expected to go to an outside viewer, and the web view stays on
		// the index.
		click(web, "https://recruiter.example/");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://recruiter.example/", browser.getDataString());
		assertEquals(index(), web.getUrl());

		// A page on the site's own host loads in the web view and starts no activity.
		click(web, mSite.url() + "/job.php?jobid=1");
		assertEquals(mSite.url() + "/job.php?jobid=1", web.getUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void downloadStartsActionView() throws Exception {
		MainActivity activity = startMain();
		WebView web = activity.findViewById(R.id.web);
		// Calls the web view's download listener directly with only a URL, empty strings and a
		// length of 0.
		shadowOf(web).getDownloadListener().onDownloadStart(mSite.url() + "/ehire.apk", "", "", "", 0);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(mSite.url() + "/ehire.apk"), view.getData());
	}

	@Test
	public void backAsksToExitOnTheIndexAndGoesBackElsewhere() throws Exception {
		MainActivity activity = startMain();
		WebView web = activity.findViewById(R.id.web);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		click(web, mSite.url() + "/job.php?jobid=2");
		// canGoBack is forced to true so that the back key takes the go-back path instead of
		// asking to exit.
		shadowOf(web).setCanGoBack(true);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// Going back does not show the exit dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// On the index page the back key asks to exit instead, and the activity only finishes once
		// the positive button is clicked.
		click(web, index());
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.exit_content_string), shadowOf(dialog).getMessage().toString());
		assertFalse(activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void allZeroImeiFallsBackToTheAndroidIdAndUuidIsItsMd5() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// With phone-state permission granted and the device id set to this run of zeros, getUDID
		// is expected to return the ANDROID_ID set below, and getUUID a fixed 32-digit lowercase
		// hex string, the format Md5.md5 produces.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("000000000000000");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
		assertEquals("abc123", DeviceUtil.getUDID(app));
		assertEquals("e99a18c428cb38d5f260853678922e03", DeviceUtil.getUUID(app));
	}
}
