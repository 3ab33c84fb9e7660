/*
 * Stand-in for the framework's JSON answer (the framework's own library is not available):
 * success, message and data.
 */
package com.teldelia.framework.web.common;

public class ResponseData {

	public static final ResponseData SUCCESS_NO_DATA = new ResponseData(true, null, null);

	private boolean success;
	private String message;
	private Object data;

	public ResponseData(boolean success, String message, Object data) {
		this.success = success;
		this.message = message;
		this.data = data;
	}

	public static ResponseData error(String message) {
		return new ResponseData(false, message, null);
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}
}
