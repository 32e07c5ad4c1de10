// Stand-in for the WeChat SDK (WeChat is another app): only what ehire calls, not the real SDK.
// Requests go to WeChat's package as intents whose extras carry the message; WeChat's reply comes
// back as an intent with the extras EXTRA_ERR_CODE and EXTRA_TRANSACTION.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String ACTION_SEND = "com.tencent.mm.sdk.SEND";
	public static final String EXTRA_ERR_CODE = "errCode";
	public static final String EXTRA_TRANSACTION = "transaction";

	public static IWXAPI createWXAPI(final Context context, String appId,
			boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return isWXAppInstalled();
			}

			@Override
			public boolean openWXApp() {
				Intent intent = context.getPackageManager()
						.getLaunchIntentForPackage(WECHAT_PACKAGE);
				return intent != null && start(intent);
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Any request other than SendMessageToWX.Req throws here, while the real SDK
				// accepts other request types.
				SendMessageToWX.Req send = (SendMessageToWX.Req) req;
				Intent intent = new Intent(ACTION_SEND).setPackage(WECHAT_PACKAGE)
						.putExtra(EXTRA_TRANSACTION, send.transaction)
						.putExtra("scene", send.scene)
						.putExtra("webpageUrl", send.message.mediaObject.webpageUrl)
						.putExtra("title", send.message.title)
						.putExtra("description", send.message.description)
						.putExtra("thumb", send.message.thumbData);
				return start(intent);
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				// This stub always calls onResp, while the real SDK calls onReq for requests that
				// come from WeChat.
				handler.onResp(resp);
				return true;
			}

			private boolean start(Intent intent) {
				try {
					context.startActivity(intent);
					return true;
				} catch (ActivityNotFoundException e) {
					return false;
				}
			}
		};
	}
}
