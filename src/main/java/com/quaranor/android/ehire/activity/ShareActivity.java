/*
 * Shows a share screen that sends a web link with a title, a description and a thumbnail to
 * WeChat, either to a chat or to the timeline. onCreate registers the SDK handle and reads the
 * link fields from a Bundle that startActivity puts in the intent. It also starts an asynchronous
 * download of the thumbnail, and the download callbacks fill mBitmap. A tap on either icon builds
 * a webpage message from the stored fields and mBitmap and sends it; if no thumbnail has arrived,
 * the bundled drawable is used instead. mBitmap is shared by the callbacks, the share path and
 * onDestroy, which recycles it.
 */
package com.quaranor.android.ehire.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.quaranor.android.ehire.R;
import com.quaranor.android.ehire.api.LocalString;
import com.quaranor.android.ehire.biz.MyAsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import org.apache.http.Header;

public class ShareActivity extends BasicActivity implements View.OnClickListener {

	private IWXAPI mApi;
	/**
	 * Internal codes that onClick passes to shareWebpage to choose the WeChat scene.
	 */
	private static final int WX_SHARE_ID = 0;
	private static final int WX_FRIEND_SHARE_ID = 1;
	private String mLink;
	private String mTitle;
	private String mDesc;
	private String mImage;
	private ImageView mTimeLineIv;
	private ImageView mSessionIv;
	private Button mCancelBtn;
	/**
	 * Written only by the download callbacks, so it stays null until a response arrives or when no
	 * image URL was given.
	 */
	private Bitmap mBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The handle is created and registered first so that shareWebpage can later query the
		// client and send through it.
		mApi = WXAPIFactory.createWXAPI(this, LocalString.APP_ID, true);
		mApi.registerApp(LocalString.APP_ID);

		// Runs before setContentView because it only reads extras and starts the fetch, which need
		// no views.
		getIntentData();
		setContentView(R.layout.activity_share);
		// Must follow setContentView, since it looks up the buttons and icons with findViewById.
		setUpView();
	}

	private void getIntentData() {
		Intent intent = getIntent();

		if (intent != null) {
			// The fields sit in a nested Bundle under DETAIL, as put there by startActivity;
			// without it all four fields stay null.
			Bundle data = intent.getParcelableExtra(LocalString.DETAIL);

			if (data != null) {
				mLink = data.getString(LocalString.LINK);
				mTitle = data.getString(LocalString.TITLE);
				mImage = data.getString(LocalString.IMAGE);
				mDesc = data.getString(LocalString.DESC);

				// get bitmap
				if (mImage != null) {
					MyAsyncHttpClient.get(ShareActivity.this, mImage,
							new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] binaryData) {
									if (binaryData != null) {
										// decodeByteArray returns null for bytes that are not a
										// decodable image, which the branch below replaces with
										// the drawable.
										mBitmap = BitmapFactory
												.decodeByteArray(binaryData, 0,
														binaryData.length);

										if (mBitmap == null) {
											mBitmap = BitmapFactory
													.decodeResource(
															getResources(),
															R.drawable.android);
										} else {
											// Scales to exactly 99 by 99 pixels whatever the
											// source's aspect ratio is.
											mBitmap = createBitmapThumbnail(
													mBitmap, 99, 99);

											// Keeps the thumbnail's pixel memory under 64 KB: a 99
											// by 99 bitmap at 4 bytes per pixel is 39,204 bytes,
											// under 65,536, so it is kept; anything larger is
											// replaced by the drawable.
											if (getBitmapsize(mBitmap) > 64 * 1024) {
												mBitmap = BitmapFactory
														.decodeResource(
																getResources(),
																R.drawable.android);												
											}
										}
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] binaryData,
										Throwable error) {
									// Any failed request falls back to the bundled drawable, so a
									// share still has a thumbnail.
									mBitmap = BitmapFactory.decodeResource(
											getResources(),
											R.drawable.android);
									error.printStackTrace();
								}
							});
				}

			}
		}
	}

	private void setUpView() {
		mCancelBtn = findViewById(R.id.bt_cancel);
		mCancelBtn.setOnClickListener(this);
		mSessionIv = findViewById(R.id.iv_weixin_session);
		mSessionIv.setOnClickListener(this);
		mTimeLineIv = findViewById(R.id.iv_weixin_timeline);
		mTimeLineIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_weixin_session:
			shareWebpage(WX_SHARE_ID);
			break;
		case R.id.iv_weixin_timeline:
			shareWebpage(WX_FRIEND_SHARE_ID);
			break;
		case R.id.bt_cancel:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void shareWebpage(int shareId) {
		// Both checks return early with a toast, so nothing is sent when the client is missing or
		// does not support the API.
		if (!mApi.isWXAppInstalled()) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.util_share_errcode_wx_not_exist),
					Toast.LENGTH_LONG).show();
			return;
		}
		if (!mApi.isWXAppSupportAPI()) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.util_share_errcode_wx_need_update),
					Toast.LENGTH_LONG).show();
			return;
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = mLink;

		WXMediaMessage msg = new WXMediaMessage(webpage);

		msg.title = mTitle;
		msg.description = mDesc;
		// If the download is still pending, mBitmap is null and bmpToByteArray encodes the bundled
		// drawable instead.
		msg.thumbData = bmpToByteArray(mBitmap, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// WX_FRIEND_SHARE_ID posts to the timeline and WX_SHARE_ID to a one-to-one chat.
		if (shareId == WX_FRIEND_SHARE_ID) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else if (shareId == WX_SHARE_ID) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}

		mApi.openWXApp();
		mApi.sendReq(req);
	}

	/**
	 * Returns the type followed by the current time in milliseconds, or just the time when type is
	 * null, so taps in different milliseconds get different strings.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	public Bitmap createBitmapThumbnail(Bitmap bitMap, int newWidth,
			int newHeight) {
		if (bitMap != null) {
			int width = bitMap.getWidth();
			int height = bitMap.getHeight();
			// Each axis gets its own factor, so a 400 by 200 source gets 0.2475 and 0.495 and
			// becomes 99 by 99, stretched; a null bitmap is returned unchanged.
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			bitMap = Bitmap
					.createBitmap(bitMap, 0, 0, width, height, matrix, true);
		}

		return bitMap;
	}
	
	/**
	 * Encodes the bitmap as PNG bytes for the message thumbnail and uses the bundled drawable when
	 * it is null; PNG is lossless, so quality 100 has no effect.
	 */
	public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();

		Bitmap pic = bmp;
		
		if(pic == null) {
			pic = BitmapFactory.decodeResource(getResources(), R.drawable.android);
		}
		
		pic.compress(Bitmap.CompressFormat.PNG, 100, output);
		
		byte[] result = output.toByteArray();
		
		try {
			// Closing a ByteArrayOutputStream does nothing, but close declares IOException, so it
			// must be caught.
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        
		return result;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public long getBitmapsize(Bitmap bitmap) {
		// getByteCount exists only from API level 12; older versions use bytes per row times the
		// row count.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { 
			return bitmap.getByteCount();
		}
		// Pre HC-MR1
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
	/**
	 * Starts the screen with no Bundle, so every share field stays null.
	 */
	public static void startActivity(Context context) {
		startActivity(context, null);
	}

	public static void startActivity(Context context, Bundle bundle) {
		Intent intent = new Intent(context, ShareActivity.class);
		
		if (bundle != null) {
			// The Bundle goes in as a Parcelable extra, which getIntentData reads back with
			// getParcelableExtra under the same key.
			intent.putExtra(LocalString.DETAIL, bundle);
		}

		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Frees whichever bitmap ended up in mBitmap, downloaded or fallback; it is null if no
		// response arrived.
		if (mBitmap != null) {
			mBitmap.recycle();
		}
	}
}
