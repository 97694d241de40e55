/*
 * Code and message pair that is serialized as a JSON reply body.
 */
package com.ixnenex.vod.httpserver;

public class SendBaseInfo {
	public int code;
	public String msg;

	public SendBaseInfo() {
	}
	/**
	 * Returns this so a call can chain straight into serialization.
	 */
	public SendBaseInfo dataMsg(int code, String msg) {
		this.code = code;
		this.msg = msg;
		return this;
	}

	public SendBaseInfo(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
