/*
 * Reads and writes remote configuration records over REST: each method builds a libGDX request to
 * the URL stored under URL_KEY, authenticates with the X-API-Key header and sends it
 * asynchronously through Gdx.net. loadAllRemoteConfigs fetches the whole list and hands the
 * decoded records to the callback, while saveRemoteConig posts one RemoteConfig as JSON and
 * reports the integer the server returns. Results reach the caller only through the optional
 * ResultCallback, filled from a result object preset to failure.
 */
package cn.lorrolix.restful.service;

import util.ThrowableMessage;
import cn.lorrolix.petsystem.restful.services.ErrorLogger;
import cn.lorrolix.petsystem.restful.services.ServiceLogger;
import cn.lorrolix.restful.entity.RemoteConfig;
import cn.lorrolix.restful.entity.resps.GetRemoteConfigResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;

import app.rest.AppState;
import app.rest.ResultCallback;

import com.google.gson.Gson;

import util.ThrowableMessage;

import v4.Logger;

public class RemoteConfigService {
	/**
	 * Key into AppState.config.urls; both the list GET and the save POST use that URL unchanged,
	 * with no id appended.
	 */
	public static final String URL_KEY = "URL_REMOTE_CONFIG";
	
	/**
	 * No setTimeOut call is made here, unlike saveRemoteConig, and no Content-Type is set since
	 * the GET carries no body.
	 */
	public void loadAllRemoteConfigs(final ResultCallback callback) {
		Logger.debug("loadAllRemoteConfigs()");

		Net.HttpRequest httpGet = new Net.HttpRequest(HttpMethods.GET);
		httpGet.setHeader("X-API-Key", AppState.config.apiKey);
		httpGet.setUrl(AppState.config.urls.get(URL_KEY));

		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {
			public void cancelled() {
				Logger.warn("loadAllRemoteConfigs.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}

			public void failed(Throwable t) {
				ErrorLogger.logErrorWithMessage(t, new StringBuilder("loadAllRemoteConfigs.failed() - t="), t);
				callbackData.message = ThrowableMessage.format(t, new StringBuilder("failed,msg="));
				if (callback != null)
					callback.callback(callbackData);
			}

			public void handleHttpResponse(Net.HttpResponse response) {
				String strResult = response.getResultAsString();
				int statusCode = response.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						Gson jc = new Gson();
						GetRemoteConfigResp resp = jc.fromJson(strResult, GetRemoteConfigResp.class);
						Logger.debug("loadAllRemoteConfigs() - resp="+resp);
						
						callbackData.success = true;
						// On a 2xx reply success is true even if no records come back; data is
						// then null rather than an empty list, and when records exist the whole
						// list is passed on, not just the first.
						if (resp != null && resp.getRecords() != null && resp.getRecords().size() > 0) {
							callbackData.message = "success";
							callbackData.data = resp.getRecords();
						} else {
							callbackData.data = null;
						}
						if (callback != null)
							callback.callback(callbackData);
					} catch (Exception e) {
						// Reached when the body is not valid JSON for GetRemoteConfigResp; success
						// is still false here when fromJson threw, because it runs before success
						// is set.
						Logger.error("loadAllRemoteConfigs() - error="+e.getMessage(),e);
						callbackData.message = ThrowableMessage.describe(e, new StringBuilder("failed,msg="));
						if (callback != null)
							callback.callback(callbackData);
					}
				} else {
					ServiceLogger.logWithCode("loadAllRemoteConfigs() - statusCode=", statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}
			}
		};

		Gdx.net.sendHttpRequest(httpGet, httpResponseListener);
	}

	/**
	 * Posts the config as JSON; the 2xx body must be a bare integer, e.g. "12" gives data 12, and
	 * anything else reaches the catch with success still false because parseInt runs first.
	 */
	public void saveRemoteConig(RemoteConfig bean, final ResultCallback callback) {
		Logger.debug("saveRemoteConig() - bean=" + bean);
		Net.HttpRequest httpPost = new Net.HttpRequest(HttpMethods.POST);
		httpPost.setUrl(AppState.config.urls.get(URL_KEY));
		httpPost.setHeader("X-API-Key", AppState.config.apiKey);
		httpPost.setHeader("Content-Type", "application/json");
		httpPost.setTimeOut(10000);

		Gson jc = new Gson();
		String content = jc.toJson(bean);
		httpPost.setContent(content);

		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		HttpResponseListener responseListener = new Net.HttpResponseListener() {
			public void cancelled() {
				Logger.warn("saveRemoteConig.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}

			public void failed(Throwable t) {
				ErrorLogger.logErrorWithMessage(t, new StringBuilder("saveRemoteConig.failed() - t="), t);
				callbackData.message = ThrowableMessage.format(t, new StringBuilder("failed,msg="));
				if (callback != null)
					callback.callback(callbackData);
			}

			public void handleHttpResponse(HttpResponse response) {
				String strResult = response.getResultAsString();
				int statusCode = response.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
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
					// Non-2xx statuses, e.g. 500, give message "failed,statusCode=500" and leave
					// data unset.
					ServiceLogger.logWithCode("saveRemoteConig() - statusCode=", statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}
			}
		};
		Gdx.net.sendHttpRequest(httpPost, responseListener);
	}
}
