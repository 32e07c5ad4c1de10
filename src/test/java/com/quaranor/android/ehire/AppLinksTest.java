package com.quaranor.android.ehire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.quaranor.android.ehire.api.LocalString;
import com.quaranor.android.ehire.utils.SpUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLinksTest extends WithSite {
	private MainActivity mActivity;

	@Before
	public void start() throws Exception {
		mActivity = startMain();
	}

	private void click(String url) {
		click(mActivity.findViewById(R.id.web), url);
	}

	/**
	 * Reads with a null default, so a key that was never stored comes back as null.
	 */
	private String stored(String key) {
		return (String) SpUtil.getParam(mActivity, key, null);
	}

	@Test
	public void cameraLinkTakesAPhotoIntoTheImagePath() {
		// Marks external storage as mounted so the link takes the camera path; without this the
		// toast path runs instead, as the next test shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click("ehireapp://show_user_camera?type=head&method=setHead");
		IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
		assertEquals(LocalString.REQUESTCODE_CAMERA_SEND, started.requestCode);
		assertEquals(Uri.fromFile(new File(LocalString.IMAGE_PATH + LocalString.IMAGE_NAME)),
				started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertEquals("head", stored(LocalString.TYPE));
		assertEquals("setHead", stored(LocalString.METHOD));
	}

	@Test
	public void cameraLinkWithoutStorageToastsAndStillStores() {
		// Storage keeps its default state here. The test expects no started activity and a toast,
		// but type and method are still stored.
		click("ehireapp://show_user_camera?type=head&method=setHead");
		assertNull(shadowOf(mActivity).getNextStartedActivity());
		assertEquals(mActivity.getString(R.string.photopicker_no_sdcard), ShadowToast.getTextOfLatestToast());
		assertEquals("head", stored(LocalString.TYPE));
		assertEquals("setHead", stored(LocalString.METHOD));
	}

	@Test
	public void galleryLinkStartsTheImagePicker() {
		click("ehireapp://show_user_image?type=photo&method=setPhoto");
		IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, started.intent.getAction());
		assertEquals("image/*", started.intent.getType());
		assertEquals(LocalString.REQUESTCODE_IMAGE_SEND, started.requestCode);
		assertEquals("photo", stored(LocalString.TYPE));
	}

	@Test
	public void valuesArriveDecodedAndUnknownNamesDoNothing() {
		// Both values are percent-escaped. The assertions expect them stored decoded, with %20
		// becoming a space.
		click("ehireapp://show_user_image?type=%E5%A4%B4%E5%83%8F&method=set%20Photo");
		assertEquals("头像", stored(LocalString.TYPE));
		assertEquals("set Photo", stored(LocalString.METHOD));
		// Clears the activity this link started, so the assertNull below checks only the unknown
		// link.
		shadowOf(mActivity).getNextStartedActivity();

		click("ehireapp://no_such_action?type=x");
		assertNull(shadowOf(mActivity).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
		// The unknown link leaves the type stored by the first link unchanged.
		assertEquals("头像", stored(LocalString.TYPE));
	}
}
