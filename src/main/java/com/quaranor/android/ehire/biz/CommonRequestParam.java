/*
 * Builds loopj RequestParams for the share calls. get_shareinfo copies accesstoken, jobid and sign
 * from the page's bundle into the request and also stores them through SpUtil under the same keys.
 * set_mission_status reads those keys back, so it sends whatever the last get_shareinfo call
 * stored.
 */
package com.quaranor.android.ehire.biz;

import android.content.Context;

import com.quaranor.android.ehire.api.DataItemDetail;
import com.quaranor.android.ehire.utils.Md5;
import com.quaranor.android.ehire.utils.SpUtil;
import com.loopj.android.http.RequestParams;

public class CommonRequestParam {

	public static RequestParams get_shareinfo(Context context,
			DataItemDetail bundle) {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("accesstoken",
				bundle.getString("accesstoken"));
		mRequestParams.put("jobid", bundle.getString("jobid"));
		mRequestParams.put("sign", bundle.getString("sign"));
		SpUtil.setParam(context, "accesstoken", bundle.getString("accesstoken"));
		SpUtil.setParam(context, "jobid", bundle.getString("jobid"));
		SpUtil.setParam(context, "sign", bundle.getString("sign"));
		return mRequestParams;
	}
	
	public static RequestParams set_mission_status(Context context) {
		RequestParams mRequestParams = new RequestParams();
		// Each read falls back to a default of "" when get_shareinfo has not stored that key yet.
		String accesstoken = (String) SpUtil.getParam(context,
				"accesstoken", "");
		String jobid = (String) SpUtil.getParam(context,
				"jobid", "");
		String sign = (String) SpUtil.getParam(context,
				"sign", "");
		mRequestParams.put("accesstoken", accesstoken);
		mRequestParams.put("jobid", jobid);
		mRequestParams.put("sign", sign);
		return mRequestParams;
	}

	/**
	 * Appends a fixed suffix to the input and hashes twice: the String returned by the first
	 * Md5.md5 call is turned into bytes and hashed again.
	 */
	@SuppressWarnings("unused")
	private static String toMd5(String pStr) {
		String signstr = pStr + "SIGN_SALT_PLACEHOLDER"; // 生成签名
		return Md5.md5(Md5.md5(signstr.getBytes()).getBytes());
	}

}
