/*
 * Robolectric tests of the update prompt that MainActivity shows on start. When the site offers a
 * higher version, a CustomDialog appears. An optional update can be declined and is then not
 * offered again, a required update returns without its decline button, and the same version shows
 * nothing. The download tests expect a failed download to toast and leave no file, and missing
 * storage to toast at once.
 */
package com.quaranor.android.ehire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.quaranor.android.ehire.api.LocalString;
import com.quaranor.android.ehire.utils.SpUtil;
import com.quaranor.android.ehire.view.CustomDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest extends WithSite {
	/**
	 * The toast text expected when the download fails.
	 */
	private static final String DOWNLOAD_FAILED = "网络异常，下载失败，请到各大市场更新来抢！";

	private static Button button(Dialog dialog, int id) {
		return dialog.findViewById(id);
	}

	@Test
	public void optionalUpdateCanBeDeclinedAndStaysSilentAfter() throws Exception {
		mSite.version = 2;
		MainActivity activity = startMain();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CustomDialog);
		assertTrue(dialog.isShowing());
		assertEquals("现在更新", button(dialog, R.id.confirm_btn).getText().toString());
		assertEquals("暂不更新", button(dialog, R.id.cancel_btn).getText().toString());

		button(dialog, R.id.cancel_btn).performClick();
		assertFalse(dialog.isShowing());
		// Declining is expected to store false under "update"; the default true comes back only if
		// nothing was stored.
		assertEquals(false, SpUtil.getParam(activity, "update", true));

		// Counts the dialogs shown so far; the second start must add none.
		int shown = ShadowDialog.getShownDialogs().size();
		startMain();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void mustUpdateShowsAfterADeclineWithoutTheDeclineButton() throws Exception {
		mSite.version = 2;
		mSite.updateKind = "mustupdate";
		startMain();
		button(ShadowDialog.getLatestDialog(), R.id.cancel_btn).performClick();
		startMain();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Two dialogs in all: the declined one, and a new one shown despite the stored decline.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		// A required update hides cancel_btn, which CustomDialog does when no negative text is
		// set.
		assertEquals(View.GONE, button(dialog, R.id.cancel_btn).getVisibility());
	}

	@Test
	public void sameVersionShowsNoDialog() throws Exception {
		startMain();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void downloadNotSignedLikeTheAppIsDeleted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		mSite.version = 2;
		mSite.apk = "not an apk".getBytes();
		startMain();
		button(ShadowDialog.getLatestDialog(), R.id.confirm_btn).performClick();
		waitForToast();
		assertEquals(DOWNLOAD_FAILED, ShadowToast.getTextOfLatestToast());
		// The site served the file exactly once, so the failure is not retried.
		assertEquals(1, mSite.served("/ehire.apk"));
		assertFalse(new File(LocalString.PATH + LocalString.APK_NAME).exists());
	}

	@Test
	public void downloadWithoutStorageShowsTheNoSdcardToast() throws Exception {
		mSite.version = 2;
		MainActivity activity = startMain();
		button(ShadowDialog.getLatestDialog(), R.id.confirm_btn).performClick();
		assertEquals(activity.getString(R.string.photopicker_no_sdcard), ShadowToast.getTextOfLatestToast());
	}
}
