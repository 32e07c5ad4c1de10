/*
 * Carries out actions requested by server HTML pages, and every screen, toast and intent goes
 * through the activity returned by AppActivities.getCurrentActivity(). share_job goes through
 * getData, which builds parameters with CommonRequestParam, fetches share info asynchronously and
 * opens ShareActivity with the result. The camera and gallery entry points first store the page's
 * TYPE and METHOD through SpUtil, then launch a capture or pick intent. The camera, gallery and
 * scanner screens are started for a result with REQUESTCODE_CAMERA_SEND, REQUESTCODE_IMAGE_SEND
 * and REQUESTCODE_SCANNIN, so their results come back to that current activity.
 */
package com.quaranor.android.ehire.biz;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.quaranor.android.ehire.R;
import com.quaranor.android.ehire.activity.AppActivities;
import com.quaranor.android.ehire.activity.QuickMarkActivity;
import com.quaranor.android.ehire.activity.ShareActivity;
import com.quaranor.android.ehire.api.ApiUser;
import com.quaranor.android.ehire.api.DataItemDetail;
import com.quaranor.android.ehire.api.LocalString;
import com.quaranor.android.ehire.utils.SpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端Html页面回调
 * 
 */
public class URLCallBack {
	// 分享
	public void share_job(DataItemDetail bundle) {
		getData(bundle);
	}

	// 摄像头
	public void show_user_camera(DataItemDetail bundle) {
		// A null bundle skips the store, so the TYPE and METHOD saved by an earlier call stay in
		// place and the camera still opens.
		if (bundle != null) {
			String type = bundle.getString(LocalString.TYPE);
			String method = bundle.getString(LocalString.METHOD);
			SpUtil.setParam(AppActivities.getCurrentActivity(),
					LocalString.TYPE, type);
			SpUtil.setParam(AppActivities.getCurrentActivity(),
					LocalString.METHOD, method);
		}
		// The capture target lives under LocalString.IMAGE_PATH, so without mounted external
		// storage the camera is not started and only a toast is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			takePhotoFromCamera();
		} else {
			String err_msg = AppActivities.getCurrentActivity().getString(
					R.string.photopicker_no_sdcard);
			Toast.makeText(AppActivities.getCurrentActivity(), err_msg,
					Toast.LENGTH_SHORT).show();
		}
	}

	// 相册
	public void show_user_image(DataItemDetail bundle) {
		// As with the camera, a null bundle leaves earlier TYPE and METHOD values untouched.
		if (bundle != null) {
			String type = bundle.getString(LocalString.TYPE);
			String method = bundle.getString(LocalString.METHOD);
			SpUtil.setParam(AppActivities.getCurrentActivity(),
					LocalString.TYPE, type);
			SpUtil.setParam(AppActivities.getCurrentActivity(),
					LocalString.METHOD, method);
		}
		pickSpecifiedPhotoFromGallery();
	}

	// 二维码
	public void show_quick_mark(DataItemDetail bundle) {
		Intent mIntent = new Intent();
		mIntent.putExtra(LocalString.DETAIL, bundle);
		mIntent.setClass(AppActivities.getCurrentActivity(),
				QuickMarkActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, if a QuickMarkActivity is already in the task, the
		// activities above it are closed instead of a second scanner being stacked.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		AppActivities.getCurrentActivity().startActivityForResult(mIntent,
				LocalString.REQUESTCODE_SCANNIN);
	}

	/**
	 * A null bundle makes this a no-op, with no request and no screen. Otherwise building the
	 * parameters also stores accesstoken, jobid and sign for
	 * CommonRequestParam.set_mission_status.
	 */
	private void getData(DataItemDetail bundle) {
		final Bundle itemDetail = new Bundle();
		if (bundle != null) {
			RequestParams mRequestParams = CommonRequestParam.get_shareinfo(
					AppActivities.getCurrentActivity(), bundle);
			MyAsyncHttpClient.get(AppActivities.getCurrentActivity(),
					ApiUser.get_shareinfo(), mRequestParams,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String json = new String(responseBody);
							if (json != null) {
								try {
									JSONObject object = new JSONObject(json);
									String result = object
											.optString(LocalString.RESULT);
									// Only RESULT_OK opens ShareActivity, with link, title, desc
									// and image packed in a Bundle under DETAIL. optString yields
									// "" for missing keys, so absent fields still open the screen.
									// A result that is neither OK nor ERROR does nothing.
									if (LocalString.RESULT_OK.equals(result)) {
										String link = object
												.optString(LocalString.LINK);
										String title = object
												.optString(LocalString.TITLE);
										String desc = object
												.optString(LocalString.DESC);
										String image = object
												.optString(LocalString.IMAGE);
										itemDetail.putString(LocalString.LINK,
												link);
										itemDetail.putString(
												LocalString.TITLE, title);
										itemDetail.putString(LocalString.DESC,
												desc);
										itemDetail.putString(LocalString.IMAGE,
												image);
										Intent mIntent = new Intent(
												AppActivities
														.getCurrentActivity(),
												ShareActivity.class);
										mIntent.putExtra(LocalString.DETAIL,
												itemDetail);
										AppActivities.getCurrentActivity()
												.startActivity(mIntent);
									} else if (LocalString.RESULT_ERROR
											.equals(result)) {
										// On RESULT_ERROR the msg text of the server's error
										// object is shown as is.
										JSONObject mObject = object
												.optJSONObject("error");
										String errormsg = mObject
												.optString("msg");
										Toast.makeText(
												AppActivities
														.getCurrentActivity(),
												errormsg, Toast.LENGTH_SHORT)
												.show();
									}
								} catch (JSONException e) {
									// Unparseable JSON falls back to the generic share_error
									// message.
									e.printStackTrace();
									Toast.makeText(AppActivities.getCurrentActivity(),
											R.string.share_error, Toast.LENGTH_SHORT).show();
								}
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// A network failure is only logged, and the page gets no feedback.
							error.printStackTrace();
						}
					});
		}
	}

	private void takePhotoFromCamera() {
		String err_msg = null;
		try {
			File mFile = new File(LocalString.IMAGE_PATH);
			boolean flag = true;
			// mkdirs also creates missing parent directories; if it fails, flag stays false and
			// the folder-error toast is shown instead of the camera.
			if (!mFile.exists()) {
				flag = mFile.mkdirs();
			}
			if (flag) {
				File file = new File(LocalString.IMAGE_PATH
						+ LocalString.IMAGE_NAME);
				// An empty file is created up front and its Uri is passed as EXTRA_OUTPUT, so the
				// camera writes its picture to IMAGE_PATH + IMAGE_NAME, and every capture targets
				// that same path.
				if (!file.exists()) {
					file.createNewFile();
				}
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				AppActivities.getCurrentActivity().startActivityForResult(
						intent, LocalString.REQUESTCODE_CAMERA_SEND);

			} else {
				err_msg = AppActivities.getCurrentActivity().getString(
						R.string.photopicker_create_folder_error);
				Toast.makeText(AppActivities.getCurrentActivity(), err_msg,
						Toast.LENGTH_SHORT).show();
			}
		} catch (ActivityNotFoundException e) {
			// Reached when no app handles ACTION_IMAGE_CAPTURE.
			err_msg = AppActivities.getCurrentActivity().getString(
					R.string.photopicker_init_camera_failed);
			Toast.makeText(AppActivities.getCurrentActivity(), err_msg,
					Toast.LENGTH_SHORT).show();
		} catch (Throwable e) {
			// Any other failure shows its own message, or the unknown-error string when that
			// message is null or empty.
			err_msg = e.getMessage();
			if (err_msg == null || err_msg.length() < 1) {
				err_msg = AppActivities.getCurrentActivity().getString(
						R.string.photopicker_init_camera_unkown_error);
			}
			Toast.makeText(AppActivities.getCurrentActivity(), err_msg,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void pickSpecifiedPhotoFromGallery() {

			String err_msg = null;
			File file = new File(LocalString.IMAGE_PATH);
			boolean flag = true;
			// The image directory is ensured before picking; if it cannot be created, no picker
			// opens and the folder-error toast is shown.
			if (!file.exists()) {
				flag = file.mkdirs();
			}

			if (flag) {
				try {
					Intent intent = new Intent("android.intent.action.PICK");
					intent.setType("image/*");
					AppActivities.getCurrentActivity().startActivityForResult(intent,
							LocalString.REQUESTCODE_IMAGE_SEND);

				} catch (ActivityNotFoundException e) {
					// Reached when no app handles the pick intent.
					err_msg = AppActivities.getCurrentActivity().getString(
							R.string.photopicker_init_gallery_failed);
					Toast.makeText(AppActivities.getCurrentActivity(), err_msg,
							Toast.LENGTH_SHORT).show();
				} catch (Throwable e) {
					err_msg = e.getMessage();
					if (err_msg == null || err_msg.length() < 1) {
						err_msg = AppActivities.getCurrentActivity().getString(
								R.string.photopicker_init_gallery_unkown_error);
					}
					Toast.makeText(AppActivities.getCurrentActivity(), err_msg,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				err_msg = AppActivities.getCurrentActivity().getString(
						R.string.photopicker_create_folder_error);
				Toast.makeText(AppActivities.getCurrentActivity(), err_msg,
						Toast.LENGTH_SHORT).show();
			}
	}
}
