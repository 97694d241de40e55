/*
 * Builds JSON reply bodies by filling a SendBaseInfo with a code and message and serializing it
 * with ConvertDataUtils. Replies carry either a fixed success or error pair or a caller-supplied
 * pair.
 */
package com.ixnenex.vod.httpserver;

import com.ixlatro.utilcode.ConvertDataUtils;

public class HttpCodeMsg {

	private static final String REQUEST_MSG_SUCCESS = "success!";
	private static final int REQUEST_SUCCESS = 200;
	private static final String REQUEST_MSG_ERROR_400 = "Parameter error！";
	private static final String REQUEST_MSG_ERROR_404 = "No this url！";
	private static final int REQUEST_ERROR_400 = 400;
	private static final int REQUEST_ERROR_404 = 404;

	public static String resultType(int retCode) {
		return switch (retCode) {
			case REQUEST_SUCCESS -> ConvertDataUtils.parseObj2JsonIgnore(new SendBaseInfo().dataMsg(REQUEST_SUCCESS, REQUEST_MSG_SUCCESS));
			case REQUEST_ERROR_400 -> ConvertDataUtils.parseObj2JsonIgnore(new SendBaseInfo().dataMsg(REQUEST_ERROR_400, REQUEST_MSG_ERROR_400));
			// Any code other than 200 or 400, for example 500, yields the 404 "No this url" body.
			default -> ConvertDataUtils.parseObj2JsonIgnore(new SendBaseInfo().dataMsg(REQUEST_ERROR_404, REQUEST_MSG_ERROR_404));
		};
	}

	public static <T extends SendBaseInfo> String resultSuccess(T response) {
		// A null response becomes the 400 parameter-error body; otherwise its code and msg are
		// overwritten with 200 and the success text before serializing.
		return response != null ? ConvertDataUtils.parseObj2JsonIgnore(response.dataMsg(REQUEST_SUCCESS, REQUEST_MSG_SUCCESS)) : HttpCodeMsg.resultType(REQUEST_ERROR_400);
	}

	public static String resultDataMsg(int code, String msg) {
		return ConvertDataUtils.parseObj2JsonIgnore(new SendBaseInfo().dataMsg(code, msg));
	}
}
