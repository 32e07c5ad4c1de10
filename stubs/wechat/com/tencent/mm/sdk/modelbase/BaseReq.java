// Stand-in for the WeChat SDK (WeChat is another app): only what ehire calls, not the real SDK.
package com.tencent.mm.sdk.modelbase;

/**
 * Concrete here, while the real SDK's BaseReq is abstract.
 */
public class BaseReq {
	public String transaction;
}
