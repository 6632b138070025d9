/*
 * Declares the single-method callback and the value object that a platform service hands back when
 * an asynchronous call ends, whether it succeeded or not.
 */
package com.lorrolix.common;

/**
 * Callback through which the platform services (login, billing, ads) report a result.
 */
public interface LorroLixCallback {

	void callback(CallbackData callbackData);

	/** The outcome of one service call: result, a message (often a string key) and optional data. */
	class CallbackData {
		public boolean result;
		public String msg;
		/** Service specific; the login service hands a Map<String, Object>. */
		public Object data;

		@Override
		public String toString() {
			return "CallbackData{result=" + result + ", msg=" + msg + ", data=" + data + "}";
		}
	}
}
