// Stand-in for the WeChat SDK (WeChat is another app): only what ehire calls, not the real SDK.
package com.tencent.mm.sdk.modelmsg;

/**
 * This stub has no url constructor, unlike the real SDK.
 */
public class WXWebpageObject {
	public String webpageUrl;
}
