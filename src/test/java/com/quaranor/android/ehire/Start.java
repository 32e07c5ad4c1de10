/*
 * Runs MainActivity once and prints what a user would see first: the site address, the loaded URL,
 * the user agent, and the text of any update dialog.
 */
package com.quaranor.android.ehire;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaranor.android.ehire.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start here (not part of the test run; see the README): MainActivity in Robolectric
 * against the site's stand-in, which offers version -Dsite.version of kind -Dsite.update.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends WithSite {

	@Test
	public void start() throws Exception {
		// Integer.getInteger returns the default 1 when the property is missing or not a number.
		mSite.version = Integer.getInteger("site.version", 1);
		mSite.updateKind = System.getProperty("site.update", "mayupdate");
		WebView web = startMain().findViewById(R.id.web);
		System.out.println("site:       " + mSite.url());
		System.out.println("loaded:     " + web.getUrl());
		System.out.println("user agent: " + web.getSettings().getUserAgentString());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a CustomDialog's visible title, message and buttons are printed, each in brackets;
		// any other dialog prints as none.
		if (dialog instanceof CustomDialog) {
			StringBuilder text = new StringBuilder();
			for (int id : new int[] { R.id.title, R.id.message, R.id.confirm_btn, R.id.cancel_btn }) {
				View view = dialog.findViewById(id);
				// Hidden views are left out, such as the cancel button when no negative text was
				// set.
				if (view.getVisibility() == View.VISIBLE) {
					text.append(" [").append(((TextView) view).getText()).append(']');
				}
			}
			System.out.println("dialog:    " + text);
		} else {
			System.out.println("dialog:     none");
		}
	}
}
