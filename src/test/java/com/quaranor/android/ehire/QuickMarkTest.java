/*
 * Robolectric tests of the QR scanner. The scan link is expected to start QuickMarkActivity for a
 * result. A frame carrying a code drawn with ZXing's writer should finish the activity with that
 * code's text, and a blank frame should leave it scanning. The scan helper calls the surface and
 * preview callbacks itself, so one frame is enough for each case.
 */
package com.quaranor.android.ehire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quaranor.android.ehire.activity.QuickMarkActivity;
import com.quaranor.android.ehire.api.LocalString;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QuickMarkTest extends WithSite {
	/**
	 * Frames are built at 640 by 480. onPreviewFrame takes the size from the camera parameters, so
	 * the two sizes must agree.
	 */
	private static final int WIDTH = 640;
	private static final int HEIGHT = 480;

	/** Starts QuickMarkActivity, lets its surface appear and gives the camera's preview one frame. */
	private static QuickMarkActivity scan(byte[] frame) {
		QuickMarkActivity activity = Robolectric.buildActivity(QuickMarkActivity.class).setup().get();
		SurfaceView preview = activity.findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Calls every registered callback, including the activity's surfaceCreated, which opens
		// the camera.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Reads the private camera field so that a frame can be pushed through its preview
		// callback.
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		shadowOf(camera).invokePreviewCallback(frame);
		return activity;
	}

	/** A blank NV21 frame: white luminance, neutral chroma. */
	private static byte[] blankFrame() {
		// NV21 layout: 640*480 = 307200 luminance bytes, plus half as many chroma bytes, 460800 in
		// all.
		byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
		Arrays.fill(frame, (byte) 0xff);
		// The chroma starts right after the luminance plane; the scanner reads only the luminance.
		Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 0x80);
		return frame;
	}

	@Test
	public void quickMarkLinkStartsTheScanner() throws Exception {
		MainActivity main = startMain();
		click(main.findViewById(R.id.web), "ehireapp://show_quick_mark?method=scan");
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(QuickMarkActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(LocalString.REQUESTCODE_SCANNIN, started.requestCode);
	}

	@Test
	public void aFrameWithAQrCodeReturnsItsText() throws Exception {
		byte[] frame = blankFrame();
		// A 300 by 300 matrix encoding the text "ehire-1".
		BitMatrix code = new QRCodeWriter().encode("ehire-1", BarcodeFormat.QR_CODE, 300, 300);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					// The offsets center the code: (640-300)/2 = 170 and (480-300)/2 = 90. Each
					// dark module becomes a black luminance byte on the white frame.
					frame[(y + 90) * WIDTH + x + 170] = 0;
				}
			}
		}
		QuickMarkActivity activity = scan(frame);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("ehire-1", shadowOf(activity).getResultIntent().getStringExtra(LocalString.RESULT));
	}

	@Test
	public void aBlankFrameKeepsScanning() {
		QuickMarkActivity activity = scan(blankFrame());
		// No code is found, so the activity keeps running and does not finish.
		assertFalse(activity.isFinishing());
	}
}
