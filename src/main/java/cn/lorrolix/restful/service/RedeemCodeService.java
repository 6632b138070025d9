/*
 * Wraps the redeem-code REST endpoints: each public method builds one libGDX HTTP request against
 * a base URL looked up in AppState.config.urls, adds the X-API-Key header from
 * AppState.config.apiKey, and sends it through Gdx.net, returning before any reply arrives. The
 * outcome comes later through a per-request anonymous listener that fills a CallbackResult and
 * hands it to the caller's ResultCallback, if one was given. Codes and histories each have a save
 * (POST of the Gson-serialised entity) and a lookup (GET that keeps only the first record), and
 * redeem sends a PUT that sets valid to 0 on one code.
 */
package cn.lorrolix.restful.service;

import util.ThrowableMessage;
import cn.lorrolix.petsystem.restful.services.ErrorLogger;
import cn.lorrolix.petsystem.restful.services.ServiceLogger;
import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;
import cn.lorrolix.restful.entity.resps.GetRedeemCodeResp;
import cn.lorrolix.restful.entity.resps.GetRedeemHistoryResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;

import java.util.HashMap;
import java.util.Map;

import app.rest.AppState;
import app.rest.ResultCallback;

import com.google.gson.Gson;

import util.ThrowableMessage;

import v4.Logger;

public class RedeemCodeService {

	/**
	 * Key into AppState.config.urls for the redeem-code base URL; saveRedeemCode posts to it as
	 * is, while findRedeemCode and redeem append "/" and the numeric id, so id 5 becomes base +
	 * "/5".
	 */
	public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";

	/**
	 * Posts the code as JSON and, on a 2xx reply, reports the response body parsed as an int in
	 * callbackData.data; results are only visible inside the callback, never as a return value.
	 */
	public void saveRedeemCode(RedeemCode redeemCode, final ResultCallback callback) {
		Logger.debug("saveRedeemCode() - redeemCode=" + redeemCode);
		Net.HttpRequest httpPost = new Net.HttpRequest(HttpMethods.POST);

		httpPost.setUrl(AppState.config.urls.get(URL_KEY_REDEEM_CODE));
		httpPost.setHeader("X-API-Key", AppState.config.apiKey);
		httpPost.setHeader("Content-Type", "application/json");
		// Timeout is in milliseconds, so this allows 10 seconds.
		httpPost.setTimeOut(10000);

		Gson jc = new Gson();
		String content = jc.toJson(redeemCode);
		httpPost.setContent(content);

		// One result object per request, preset to the failure state (success false, message
		// "error"); each listener path overwrites only the fields it needs, so anything it leaves
		// alone still reads as a failure. It is final so the anonymous listener can capture it.
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		// libGDX calls one of these three methods per request, and each path invokes the callback
		// once; every call is guarded because callback may be null.
		HttpResponseListener responseListener = new Net.HttpResponseListener() {
			public void cancelled() {
				Logger.warn("saveRedeemCode.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}

			public void failed(Throwable t) {
				ErrorLogger.logErrorWithMessage(t, new StringBuilder("saveRedeemCode.failed() - t="), t);
				callbackData.message = ThrowableMessage.format(t, new StringBuilder("failed,msg="));
				if (callback != null)
					callback.callback(callbackData);
			}

			public void handleHttpResponse(HttpResponse response) {
				String strResult = response.getResultAsString();
				int statusCode = response.getStatus().getStatusCode();
				// Any status from 200 to 299 counts as success, e.g. 201 or 204; anything else,
				// such as 404, yields message "failed,statusCode=404" with success still false.
				if (statusCode >= 200 && statusCode < 300) {
					try {
						// The body must be a bare integer, e.g. "42" gives data 42; a JSON object
						// or an empty body makes parseInt throw. parseInt runs before success is
						// set, so on that throw the catch reports success false.
						callbackData.data =  Integer.parseInt(strResult);
						callbackData.success = true;
						callbackData.message = "success";
						if (callback != null)
							callback.callback(callbackData);
					} catch (Exception e) {
						callbackData.message = ThrowableMessage.describe(e, new StringBuilder("failed,msg="));
						if (callback != null)
							callback.callback(callbackData);
					}
				} else {
					ServiceLogger.logWithCode("saveRedeemCode() - statusCode=", statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}
			}
		};
		Gdx.net.sendHttpRequest(httpPost, responseListener);
	}

	public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";

	/**
	 * Same flow as saveRedeemCode, but a 2xx reply is reported with the raw body string as data,
	 * without parsing it.
	 */
	public void saveRedeemHistory(RedeemHistory redeemHistory, final ResultCallback callback) {
		Logger.debug("saveRedeemHistory() - history=" + redeemHistory);
		Net.HttpRequest httpPost = new Net.HttpRequest(HttpMethods.POST);

		httpPost.setUrl(AppState.config.urls.get(URL_KEY_REDEEM_HISTORY));
		httpPost.setHeader("X-API-Key", AppState.config.apiKey);
		httpPost.setHeader("Content-Type", "application/json");
		httpPost.setTimeOut(10000);

		Gson jc = new Gson();
		String content = jc.toJson(redeemHistory);
		httpPost.setContent(content);

		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		HttpResponseListener responseListener = new Net.HttpResponseListener() {
			public void cancelled() {
				Logger.warn("saveRedeemHistory.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}

			public void failed(Throwable t) {
				ErrorLogger.logErrorWithMessage(t, new StringBuilder("saveRedeemHistory.failed() - t="), t);
				callbackData.message = ThrowableMessage.format(t, new StringBuilder("failed,msg="));
				if (callback != null)
					callback.callback(callbackData);
			}

			public void handleHttpResponse(HttpResponse response) {
				String strResult = response.getResultAsString();
				int statusCode = response.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					callbackData.success = true;
					callbackData.message = "success";
					callbackData.data = strResult;
					if (callback != null)
						callback.callback(callbackData);
				} else {
					ServiceLogger.logWithCode("saveRedeemHistory() - statusCode=", statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}
			}
		};
		Gdx.net.sendHttpRequest(httpPost, responseListener);
	}

	/**
	 * Fetches one code by id with GET base + "/" + id; no Content-Type is set because the request
	 * has no body.
	 */
	public void findRedeemCode(int id, final ResultCallback callback) {
		Logger.debug("findRedeemCode() - id=" + id);

		String url = AppState.config.urls.get(URL_KEY_REDEEM_CODE) + "/" + id;
		Net.HttpRequest httpGet = new Net.HttpRequest(HttpMethods.GET);
		httpGet.setUrl(url);
		httpGet.setHeader("X-API-Key", AppState.config.apiKey);
		httpGet.setTimeOut(10000);

		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		HttpResponseListener responseListener = new Net.HttpResponseListener() {
			public void cancelled() {
				Logger.warn("findRedeemCode.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}

			public void failed(Throwable t) {
				ErrorLogger.logErrorWithMessage(t, new StringBuilder("findRedeemCode.failed() - t="), t);
				callbackData.message = ThrowableMessage.format(t, new StringBuilder("failed,msg="));
				if (callback != null)
					callback.callback(callbackData);
			}

			public void handleHttpResponse(HttpResponse response) {
				String strResult = response.getResultAsString();
				int statusCode = response.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						Gson jc = new Gson();
						// Gson returns null for an empty body, which the null check below treats
						// as no match; a parse error throws before success is set, leaving it
						// false in the catch.
						GetRedeemCodeResp resp = jc.fromJson(strResult, GetRedeemCodeResp.class);
						Logger.debug("findRedeemCode() - resp=" + resp);

						callbackData.success = true;
						callbackData.message = "success";

						// A 2xx lookup counts as success even when nothing matches: data is then
						// null, so callers must test data, not success, to know a code was found.
						// Only the first record is kept if several come back.
						if (resp != null && resp.getRecords() != null && resp.getRecords().size() > 0) {
							RedeemCode first = resp.getRecords().get(0);
							callbackData.data = first;
						} else {
							callbackData.data = null;
						}

						if (callback != null)
							callback.callback(callbackData);

					} catch (Exception e) {
						Logger.error("findRedeemCode() - error, e=" + e.getMessage(), e);
						callbackData.message = ThrowableMessage.describe(e, new StringBuilder("failed,msg="));
						if (callback != null)
							callback.callback(callbackData);
					}
				} else {
					ServiceLogger.logWithCode("findRedeemCode() - statusCode=", statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}

			}
		};
		Gdx.net.sendHttpRequest(httpGet, responseListener);
	}

	/**
	 * Looks up the history row for one user and code through two equality filters, e.g. userId 7
	 * and redeemId 3 give base + "?filter=userId,eq,7&filter=redeemId,eq,3".
	 */
	public void findUserRedeemHistory(int userId, int redeemId, final ResultCallback callback) {
		Logger.debug("findUserRedeemHistory() - userId=" + userId + ",redeemId=" + redeemId);

		String url = AppState.config.urls.get(URL_KEY_REDEEM_HISTORY) + "?filter=userId,eq," + userId
				+ "&filter=redeemId,eq," + redeemId;

		Net.HttpRequest httpGet = new Net.HttpRequest(HttpMethods.GET);
		httpGet.setUrl(url);
		httpGet.setHeader("X-API-Key", AppState.config.apiKey);
		httpGet.setTimeOut(10000);

		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		HttpResponseListener responseListener = new Net.HttpResponseListener() {
			public void cancelled() {
				Logger.warn("findUserRedeemHistory.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}

			public void failed(Throwable t) {
				ErrorLogger.logErrorWithMessage(t, new StringBuilder("findUserRedeemHistory.failed() - t="), t);

				callbackData.message = ThrowableMessage.format(t, new StringBuilder("failed,msg="));
				if (callback != null)
					callback.callback(callbackData);
			}

			public void handleHttpResponse(HttpResponse response) {
				String strResult = response.getResultAsString();
				int statusCode = response.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {

					try {
						Gson jc = new Gson();
						GetRedeemHistoryResp resp = jc.fromJson(strResult, GetRedeemHistoryResp.class);
						Logger.debug("findUserRedeemHistory() - resp=" + resp);

						callbackData.success = true;
						callbackData.message = "success";

						// As in findRedeemCode, a match is reported as the first RedeemHistory and
						// no match as success with null data.
						if (resp != null && resp.getRecords() != null && resp.getRecords().size() > 0) {
							RedeemHistory first = resp.getRecords().get(0);
							callbackData.data = first;
						} else {
							callbackData.data = null;
						}

						if (callback != null)
							callback.callback(callbackData);

					} catch (Exception e) {
						Logger.error("findUserRedeemHistory() - error, e=" + e.getMessage(), e);
						callbackData.message = ThrowableMessage.describe(e, new StringBuilder("failed,msg="));
						if (callback != null)
							callback.callback(callbackData);
					}
				} else {
					ServiceLogger.logWithCode("findUserRedeemHistory() - statusCode=", statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}

			}
		};
		Gdx.net.sendHttpRequest(httpGet, responseListener);
	}

	/**
	 * Marks the code as used by sending a PUT to base + "/" + id with body {"valid":0}; only the
	 * status is checked, so data stays unset and the response body is not read.
	 */
	public void redeem(int id, final ResultCallback callback) {
		Logger.debug("redeem() - id=" + id);

		String url = AppState.config.urls.get(URL_KEY_REDEEM_CODE) + "/" + id;
		Net.HttpRequest httpPatch = new Net.HttpRequest("PUT");

		httpPatch.setUrl(url);
		httpPatch.setHeader("X-API-Key", AppState.config.apiKey);
		httpPatch.setHeader("Content-Type", "application/json");
		httpPatch.setTimeOut(10000);

		// A map is serialised instead of a RedeemCode so only the valid field is sent; Gson writes
		// it as {"valid":0}.
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("valid", 0);

		Gson jc = new Gson();

		String content = jc.toJson(data);

		httpPatch.setContent(content);

		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		Net.HttpResponseListener responseListener = new Net.HttpResponseListener() {
			public void cancelled() {
				Logger.warn("redeem.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}

			public void failed(Throwable t) {
				ErrorLogger.logErrorWithMessage(t, new StringBuilder("redeem.failed() - t="), t);
				callbackData.message = ThrowableMessage.format(t, new StringBuilder("failed,msg="));
				if (callback != null)
					callback.callback(callbackData);
			}

			public void handleHttpResponse(HttpResponse response) {
				int statusCode = response.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					callbackData.success = true;
					callbackData.message = "success";
					if (callback != null)
						callback.callback(callbackData);
				} else {
					ServiceLogger.logWithCode("redeem() - statusCode=", statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}

			}
		};
		Gdx.net.sendHttpRequest(httpPatch, responseListener);
	}
}
