/*
 * Receives WeChat SDK callbacks for this app and reports a completed share to the server. onCreate
 * and onNewIntent pass the incoming intent to the SDK, which calls onReq or onResp, and the
 * activity finishes as soon as the SDK accepts the intent. A successful response closes
 * ShareActivity and posts the mission status. The server's answer is shown as a toast and then
 * finish is called again. Cancellation and unknown codes are only logged, and an auth denial shows
 * a toast.
 */
package com.quaranor.android.ehire.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quaranor.android.ehire.R;
import com.quaranor.android.ehire.activity.AppActivities;
import com.quaranor.android.ehire.activity.BasicActivity;
import com.quaranor.android.ehire.activity.ShareActivity;
import com.quaranor.android.ehire.api.ApiUser;
import com.quaranor.android.ehire.api.LocalString;
import com.quaranor.android.ehire.biz.CommonRequestParam;
import com.quaranor.android.ehire.biz.MyAsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BasicActivity implements
		IWXAPIEventHandler {

	private IWXAPI mApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mApi = WXAPIFactory.createWXAPI(this, LocalString.APP_ID, false);

		if (mApi.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent below give the SDK the new intent, not the
		// one that first started the activity.
		setIntent(intent);

		mApi = WXAPIFactory.createWXAPI(this, LocalString.APP_ID, false);

		if (mApi.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		Log.e("onReq", "-------------------" + req.toString());
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Log.e("onResp", "-------------------" + baseResp.toString());
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Log.e("onResp", "----ErrCode-----:0");
			// Closes any open ShareActivity through AppActivities before the success is reported
			// to the server.
			AppActivities.finishTheActivity(ShareActivity.class);
			setMissionStatus();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.e("onResp", "----ErrCode-----:-2");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.e("onResp", "----ErrCode-----:-4");
			Toast.makeText(getApplicationContext(),
					getString(R.string.share_denied), Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			Log.e("onResp", "----ErrCode-----: default" + baseResp.errCode);
			break;
		}
	}

	private void setMissionStatus() {
		RequestParams params = CommonRequestParam.set_mission_status(this);
		MyAsyncHttpClient.post(WXEntryActivity.this, ApiUser.set_mission_status(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String responseStr = new String(responseBody);

				if (responseStr != null) {
					try {
						JSONObject obj = new JSONObject(responseStr);
						String result = obj.optString(LocalString.RESULT);

						// On a server success, a non-empty failmsg takes precedence and is shown
						// for longer; otherwise the share_ok text appears. Any other result shows
						// share_error.
						if (LocalString.RESULT_OK.equals(result)) {
							String failmsg = obj.optString("failmsg");
							if(!TextUtils.isEmpty(failmsg)) {
								Toast.makeText(getApplicationContext(), failmsg, Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(getApplicationContext(), getString(R.string.share_ok), Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getApplicationContext(), getString(R.string.share_error), Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						Log.e("info", "WXEntryActivity.finish");
						finish();
					}
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// Network and HTTP failures also show share_error and close the activity, so both
				// callbacks end in finish.
				Toast.makeText(getApplicationContext(), getString(R.string.share_error), Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
}
