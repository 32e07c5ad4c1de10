// Stand-in for the WeChat SDK (WeChat is another app): only what ehire calls, not the real SDK.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	/**
	 * Typed WXWebpageObject here, while the real SDK takes any IMediaObject.
	 */
	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
