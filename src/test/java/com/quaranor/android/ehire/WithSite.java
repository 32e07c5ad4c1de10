/*
 * Base for tests that need the web site: before each test a fresh StubSite listens on a free local
 * port and LocalString.WEBSITE points at it, and after the test the site stops. The helpers run
 * the Robolectric main looper in real time, polling between short sleeps, because the site answers
 * requests on its own threads and not on the looper.
 */
package com.quaranor.android.ehire;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.quaranor.android.ehire.api.LocalString;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubsite.StubSite;

/**
 * Starts the site's stand-in on 127.0.0.1 for each test and points LocalString.WEBSITE at it.
 */
public abstract class WithSite {
	private static final String VERSION = "/api/get_version_url.php";
	protected StubSite mSite;

	@Before
	public void startSite() throws Exception {
		mSite = new StubSite(0);
		LocalString.WEBSITE = mSite.url();
	}

	@After
	public void stopSite() {
		mSite.stop();
	}

	/** Starts MainActivity as Android would and waits until its version check has answered. */
	protected MainActivity startMain() throws Exception {
		// Taken before the launch, so only a version request made by this activity ends the wait.
		final int checks = mSite.served(VERSION);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return mSite.served(VERSION) > checks;
			}
		});
		// The site counts a request before it replies, so the looper keeps running half a second
		// more to handle the reply.
		idle(500);
		return activity;
	}

	/** Gives a link to the web view's client, as a tap on it in the page does. */
	protected static boolean click(WebView web, String url) {
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	/** Runs the main looper until done, for 5 s at most. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long deadline = System.nanoTime() + 5000000000L;
		while (!done.call() && System.nanoTime() < deadline) {
			idle(10);
		}
		// A timeout does not throw, so callers must check the condition themselves.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until a toast shows, for 5 s at most. */
	public static void waitForToast() throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
	}

	public static void idle(long millis) throws InterruptedException {
		long deadline = System.nanoTime() + millis * 1000000L;
		// Runs the looper at least once, even when millis is 0.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.nanoTime() < deadline);
	}
}
