/*
 * Scans QR codes from the camera preview. Once the surface exists, surfaceCreated opens the camera
 * and starts a preview that passes every frame to onPreviewFrame, which decodes the frame's
 * luminance with ZXing. The first frame that decodes releases the camera, puts the text under
 * LocalString.RESULT and finishes with RESULT_OK; frames with no code are dropped. The camera is
 * also released on pause and when opening fails, and releaseCamera can be called again once the
 * camera is gone.
 */
package com.quaranor.android.ehire.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quaranor.android.ehire.R;
import com.quaranor.android.ehire.api.LocalString;

/**
 * 二维码扫描：相机预览的每一帧都尝试解码，第一个二维码的内容以RESULT_OK返回
 */
@SuppressWarnings("deprecation")
public class QuickMarkActivity extends BasicActivity implements
		SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera mCamera;
	/**
	 * One reader serves every frame, so it is reset after each attempt, whether that attempt
	 * succeeds or fails.
	 */
	private QRCodeReader mReader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_mark);
		SurfaceView mPreviewView = findViewById(R.id.preview_view);
		mPreviewView.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(holder);
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		} catch (Exception e) {
			// Camera.open() throws when the camera is busy and gives null when there is none.
			releaseCamera();
			Toast.makeText(this, getString(R.string.scan_failed),
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The size comes from the camera parameters, and only the first width*height bytes are
		// read as luminance; the chroma after them is ignored. The crop covers the whole frame and
		// the image is not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
				size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			String text = mReader.decode(
					new BinaryBitmap(new HybridBinarizer(source))).getText();
			// Released before finishing so that no further frame can decode and set a second
			// result.
			releaseCamera();
			Intent intent = new Intent();
			intent.putExtra(LocalString.RESULT, text);
			setResult(RESULT_OK, intent);
			finish();
		} catch (ReaderException e) {
			// 这一帧没有二维码，继续扫描
		} finally {
			mReader.reset();
		}
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	private void releaseCamera() {
		if (mCamera != null) {
			// The callback is cleared first so that no more frames are delivered to onPreviewFrame
			// while the camera is stopped and released.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
}
