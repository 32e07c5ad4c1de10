// Stand-in for the WeChat SDK (WeChat is another app): only what ehire calls, not the real SDK.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	/**
	 * The real SDK also has ERR_COMM, ERR_SENT_FAILED and ERR_UNSUPPORT.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String transaction;

	@Override
	public String toString() {
		return "BaseResp errCode=" + errCode + " transaction=" + transaction;
	}
}
