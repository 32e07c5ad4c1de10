/*
 * Robolectric tests of job sharing. The share_job link is expected to have MainActivity fetch the
 * job from the site and start ShareActivity with its link, title, description and image, or to
 * toast the site's message for an unknown job. ShareActivity's two buttons send to the session or
 * timeline scene of the package named by WXAPIFactory.WECHAT_PACKAGE. Replies arriving through
 * WXEntryActivity are expected to toast and, on success, close the share and have the site record
 * it.
 */
package com.quaranor.android.ehire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.quaranor.android.ehire.activity.ShareActivity;
import com.quaranor.android.ehire.api.LocalString;
import com.quaranor.android.ehire.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends WithSite {

	/** Gives the share_job link to a started MainActivity and waits for the site's answer. */
	private Intent shareJob(String jobId) throws Exception {
		final MainActivity main = startMain();
		click(main.findViewById(R.id.web),
				"ehireapp://share_job?accesstoken=tok&jobid=" + jobId + "&sign=s");
		// Waits for either outcome, a started activity or a toast, because the site's answer
		// arrives asynchronously.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null;
			}
		});
		// Null when the site answered with a toast instead.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Opens ShareActivity for job 1 as the app does and waits until its image has loaded. */
	private ShareActivity openShare() throws Exception {
		// Reuses the intent that MainActivity started, so ShareActivity receives exactly what the
		// app passes.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareJob("1")).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until the site has served the job image at least once.
				return mSite.served("/job.png") > 0;
			}
		});
		// idle(200) runs after the image is served, before the test continues.
		idle(200);
		return share;
	}

	private void reply(int errCode) throws Exception {
		// Starts WXEntryActivity with only an error code extra, the shape of a reply used
		// throughout these tests.
		Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode)).setup();
		waitForToast();
	}

	@Test
	public void shareJobOpensShareActivityWithTheJob() throws Exception {
		Intent intent = shareJob("1");
		assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
		Bundle detail = intent.getParcelableExtra(LocalString.DETAIL);
		assertEquals(mSite.url() + "/job.php?jobid=1", detail.getString(LocalString.LINK));
		assertEquals("Java开发工程师", detail.getString(LocalString.TITLE));
		assertEquals("负责后台服务开发，三年以上经验", detail.getString(LocalString.DESC));
		assertEquals(mSite.url() + "/job.png", detail.getString(LocalString.IMAGE));
	}

	@Test
	public void shareOfAnUnknownJobShowsTheSiteMessage() throws Exception {
		shareJob("99");
		assertEquals("职位不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutWeChatAShareButtonSaysSo() throws Exception {
		ShareActivity share = openShare();
		share.findViewById(R.id.iv_weixin_session).performClick();
		assertEquals(share.getString(R.string.util_share_errcode_wx_not_exist), ShadowToast.getTextOfLatestToast());
		// With the package not installed, no activity is started.
		assertTrue(shadowOf(share).getNextStartedActivity() == null);
	}

	@Test
	public void buttonsSendTheJobToTheSessionOrTheTimeline() throws Exception {
		PackageInfo weChat = new PackageInfo();
		// Installing a package under this name makes the app treat the messaging app as present.
		weChat.packageName = WXAPIFactory.WECHAT_PACKAGE;
		ShareActivity share = openShare();
		shadowOf(share.getPackageManager()).installPackage(weChat);

		share.findViewById(R.id.iv_weixin_session).performClick();
		Intent sent = shadowOf(share).getNextStartedActivity();
		assertEquals(WXAPIFactory.WECHAT_PACKAGE, sent.getPackage());
		assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("scene", -1));
		assertEquals(mSite.url() + "/job.php?jobid=1", sent.getStringExtra("webpageUrl"));
		assertEquals("Java开发工程师", sent.getStringExtra("title"));
		byte[] thumb = sent.getByteArrayExtra("thumb");
		Bitmap bitmap = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
		// The thumbnail sent is expected to decode to 99 by 99 pixels.
		assertEquals(99, bitmap.getWidth());
		assertEquals(99, bitmap.getHeight());

		share.findViewById(R.id.iv_weixin_timeline).performClick();
		sent = shadowOf(share).getNextStartedActivity();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("scene", -1));
	}

	@Test
	public void weChatsOkClosesTheShareAndTheSiteRecordsIt() throws Exception {
		ShareActivity share = openShare();
		reply(BaseResp.ErrCode.ERR_OK);
		assertTrue(share.isFinishing());
		// mSite.shared reports whether the site recorded a share for token "tok" and job "1".
		assertTrue(mSite.shared("tok", "1"));
		assertEquals(share.getString(R.string.share_ok), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// A second OK reply for the same token and job is expected to toast a different message
		// from the site.
		reply(BaseResp.ErrCode.ERR_OK);
		assertEquals("该职位已经分享过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weChatsDeniedToastsAndLeavesTheShareOpen() throws Exception {
		ShareActivity share = openShare();
		reply(BaseResp.ErrCode.ERR_AUTH_DENIED);
		assertEquals(share.getString(R.string.share_denied), ShadowToast.getTextOfLatestToast());
		assertFalse(share.isFinishing());
		// A denied reply leaves nothing recorded on the site.
		assertFalse(mSite.shared("tok", "1"));
	}
}
