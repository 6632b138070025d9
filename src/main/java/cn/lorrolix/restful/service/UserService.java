/*
 * Wraps a remote user table and a rank endpoint behind asynchronous calls. Each method builds a
 * libGDX HTTP request from a base URL looked up in AppState.config.urls, adds the X-API-Key header
 * and a 10-second timeout, and sends it with Gdx.net. Results go to the caller through
 * ResultCallback with a CallbackResult that starts as success=false and message "error". Read
 * methods turn JSON bodies into SocializeUser or GetSocializeUserResp with Gson, using the date
 * pattern "yyyy-MM-dd HH:mm:ss". The class keeps no state; configuration is read from AppState on
 * every call, and a null callback means the result is dropped.
 */
package cn.lorrolix.restful.service;

import app.TimestampUtil;

import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.restful.entity.resps.GetSocializeUserResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import app.rest.AppState;
import app.rest.ResultCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import v4.Logger;
import v4.StringUtil;

/**
 * u表的RESTful服务类
 */
public class UserService {
	/**
	 * Key into AppState.config.urls for the user table's base URL; every request here except
	 * getUserRankPosition is built from it.
	 */
	public static final String URL_KEY = "URL_USER";
	/**
	 * Key for the rank endpoint's base URL, read only by getUserRankPosition.
	 */
	public static final String URL_RANK = "URL_RANK";
	
	public UserService(){
	}
	
	/**删除*/
	public void deleteUser(int id, ResultCallback callback){
		// The request is addressed by the numeric id in the URL path; no body is sent and none of
		// the response body is read.
		Logger.debug("deleteUser() - id="+id);
		
		// Resource URL is base + "/" + id, e.g. base ".../user" with id 42 gives ".../user/42".
		String url = AppState.config.urls.get(URL_KEY)+"/"+id;
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.DELETE);
		request.setUrl(url);
		request.setHeader("X-API-Key", AppState.config.apiKey);
		// Timeout is in milliseconds, so 10000 is ten seconds; the same value is used by every
		// method here.
		request.setTimeOut(10000);
		
		// Declared final so the anonymous listener can capture it; the failure defaults are set up
		// front so the failure paths below only need to overwrite message.
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		// sendHttpRequest returns at once, so deleteUser returns before any listener method runs;
		// the outcome reaches the caller only through the callback.
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Any 2xx status counts as success, e.g. 200 or 204; 304 or 404 fall to the else
				// branch with success still false.
				if(statusCode >= 200 && statusCode < 300){
					callbackData.success = true;
					callbackData.message = "success";
					
					if(callback != null)
						callback.callback(callbackData);
				}else{
					Logger.warn("deleteUser() - statusCode="+statusCode);
					// The message carries the numeric status so the caller can tell HTTP errors
					// apart from transport failures, e.g. "failed,statusCode=404".
					callbackData.message = ("failed,statusCode="+statusCode);
					if(callback != null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger.error("deleteUser.failed() - t="+t.getMessage(), t);
				
				// Transport errors land here with success false; if the throwable has no message
				// the text becomes "failed,msg=null".
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.warn("deleteUser.cancelled()");
				
				// Cancellation also leaves success false, with message "cancelled" as the only
				// marker.
				callbackData.message = "cancelled";
				if(callback != null)
					callback.callback(callbackData);
			}
		});
	}
	
	public void findUser(String channalUserId, ResultCallback callback){
		// Looks a user up by channel id through a query filter rather than a path id; the result
		// is the first matching record or null.
		Logger.debug("findUser() - channalUserId="+channalUserId);
		
		// Builds a filter of the form field,op,value, e.g. channalUserId "abc" gives
		// "?filter=channalUserId,eq,abc"; the value goes into the URL as passed.
		String url = AppState.config.urls.get(URL_KEY)+"?filter=channalUserId,eq,"+channalUserId;
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-API-Key", AppState.config.apiKey);
		request.setTimeOut(10000);
		
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The body is read before the status check because it is only needed on the 2xx
				// branch but must be taken from the response inside this handler.
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300){
					try{
						// A new Gson is built on each response; the date pattern must match how
						// the server writes Date fields, or parsing throws into the catch below.
						GsonBuilder jsonMapperBuilder = new GsonBuilder();
						jsonMapperBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
						Gson jsonMapper = jsonMapperBuilder.create();
						
						GetSocializeUserResp resp = jsonMapper.fromJson(responseString, GetSocializeUserResp.class);
						Logger.debug("findUser() - resp="+resp);
						
						// success is true whenever parsing worked, even if nothing matched;
						// callers must check data for null, and message stays "error" when no
						// record came back.
						callbackData.success = true;
						// Only the first record is returned, so with several matches the rest are
						// discarded in the order the server sent them.
						if(resp != null && resp.getRecords() != null && resp.getRecords().size() > 0){
							callbackData.message = "success";
							callbackData.data = resp.getRecords().get(0);
						}else{
							callbackData.data = null;
						}
						if(callback != null)
							callback.callback(callbackData);
					}catch(Exception e){
						// Malformed JSON or a date in another format ends here; success is still
						// false if parsing threw before it was set.
						Logger.error("findUser() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null)
							callback.callback(callbackData);
					}
				}else{
					Logger.warn("findUser() - statusCode="+statusCode);
					callbackData.message = ("failed,statusCode="+statusCode);
					if(callback != null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger.error("findUser.failed() - t="+t.getMessage(), t);
				
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.warn("findUser.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null)
					callback.callback(callbackData);
			}
		});
	}
	
	public void findUsersByIds(List<Integer> ids, ResultCallback callback){
		// Fetches several users in one request using an "in" filter over the given ids.
		Logger.debug("findUsersByIds() - ids="+ids);
		
		// The ids are joined with commas after "id,in,"; e.g. [3, 7] builds "?filter=id,in,3,7,"
		// and the trailing comma is cut below to leave "id,in,3,7".
		String url = AppState.config.urls.get(URL_KEY)+"?filter=id,in,";
		for(Integer id: ids){
			url = url+id+",";
		}
		// With an empty list nothing is appended, so the URL ends "id,in," and this trim leaves
		// "?filter=id,in"; a null list throws NullPointerException in the loop before any request
		// is sent.
		if(url.endsWith(",")){
			url = url.substring(0, url.length()-1);
		}
		
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-API-Key", AppState.config.apiKey);
		request.setTimeOut(10000);
		
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300){
					try{
						GsonBuilder jsonMapperBuilder = new GsonBuilder();
						jsonMapperBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
						Gson jsonMapper = jsonMapperBuilder.create();
						
						GetSocializeUserResp resp = jsonMapper.fromJson(responseString, GetSocializeUserResp.class);
						Logger.debug("findUsersByIds() - resp="+resp);
						
						// Gson returns null for an empty body, so success stays false then; for a
						// non-null response data is the records list, which may itself be null if
						// the JSON had no records field.
						if(resp != null){
							callbackData.success = true;
							callbackData.message = "success";
							callbackData.data = resp.getRecords();
						}
						if(callback != null)
							callback.callback(callbackData);
					}catch(Exception e){
						Logger.error("findUsersByIds() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null)
							callback.callback(callbackData);
					}
				}else{
					Logger.warn("findUsersByIds() - statusCode="+statusCode);
					callbackData.message = ("failed,statusCode="+statusCode);
					if(callback != null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger.error("findUsersByIds.failed() - t="+t.getMessage(), t);
				
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.warn("findUsersByIds.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null)
					callback.callback(callbackData);
			}
		});
	}
	
	/**获取*/
	public void getUser(int id, ResultCallback callback){
		Logger.debug("getUser() - id="+id);
		
		// Same path-id addressing as deleteUser, but with GET; the body is expected to be a single
		// bare user object, not the records wrapper used by the list queries.
		String url = AppState.config.urls.get(URL_KEY)+"/"+id;
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-API-Key", AppState.config.apiKey);
		request.setTimeOut(10000);
		
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300){
					try{
						GsonBuilder jsonMapperBuilder = new GsonBuilder();
						jsonMapperBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
						Gson jsonMapper = jsonMapperBuilder.create();
						
						SocializeUser resp = jsonMapper.fromJson(responseString, SocializeUser.class);
						Logger.debug("getUser() - resp="+resp);
						
						// A null parse result, such as from an empty body, keeps success false and
						// still invokes the callback with data unset.
						if(resp != null){
							callbackData.success = true;
							callbackData.message = "success";
							callbackData.data = resp;
						}
						if(callback != null)
							callback.callback(callbackData);
					}catch(Exception e){
						Logger.error("getUser() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null)
							callback.callback(callbackData);
					}
				}else{
					Logger.warn("getUser() - statusCode="+statusCode);
					callbackData.message = ("failed,statusCode="+statusCode);
					if(callback != null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger.error("getUser.failed() - t="+t.getMessage(), t);
				
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.warn("getUser.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null)
					callback.callback(callbackData);
			}
		});
	}
	
	public void getUserRankPosition(int id, boolean crack, ResultCallback callback){
		// Asks the rank endpoint for a user's position; the answer comes back as plain text
		// holding one integer.
		Logger.debug("getUserRankPosition() - id="+id+",crack="+crack);
		
		// The ordering clause is passed as a URL-encoded path segment, %20 standing for a space,
		// so it reads "passLevel DESC, challengeLevel DESC, score DESC" before the id; this is the
		// same three-key order getUserTopRank requests.
		String url = AppState.config.urls.get(URL_RANK)+"/"+"passLevel%20DESC,%20challengeLevel%20DESC,%20score%20DESC/"+id;
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-API-Key", AppState.config.apiKey);
		request.setTimeOut(10000);
		
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300){
					try{
						// The whole body must be a bare integer: "17" gives data 17, while "17\n"
						// or a JSON object throws NumberFormatException and reaches the catch with
						// data and success untouched.
						callbackData.data = Integer.parseInt(responseString);
						callbackData.success = true;
						callbackData.message = "success";
						
						if(callback != null)
							callback.callback(callbackData);
					}catch(Exception e){
						// This catch sets only the message and logs nothing, unlike the other
						// parse failures in this class.
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null)
							callback.callback(callbackData);
					}
				}else{
					Logger.warn("getUserRankPosition() - statusCode="+statusCode);
					callbackData.message = ("failed,statusCode="+statusCode);
					if(callback != null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger.error("getUserRankPosition.failed() - t="+t.getMessage(), t);
				
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.warn("getUserRankPosition.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null)
					callback.callback(callbackData);
			}
		});
	}
	
	public void getUserTopRank(int pageNum, int pageSize, boolean crack, ResultCallback callback){
		// Unlike the rank call, this builds a paged leaderboard query against the user table
		// itself.
		String url = AppState.config.urls.get(URL_KEY)+"?";
		// When crack is false, users whose crack field is 1 are filtered out; setCrack writes that
		// field as 1 or 0.
		if(!crack){
			url += "filter=crack,neq,1&";
		}
		// The order parameters apply in sequence as tie-breakers: pass level first, then challenge
		// level, then score. For example, pageNum 2, pageSize 20 and crack false give
		// "?filter=crack,neq,1&order=passLevel,desc&order=challengeLevel,desc&order=score,desc&page=2,20".
		url += "order=passLevel,desc&order=challengeLevel,desc&order=score,desc&page="+pageNum+","+pageSize;
		Logger.debug("getUserTopRank() - pageNum"+pageNum+",pageSize="+pageSize+",crack="+crack+", url="+url);
		
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setHeader("X-API-Key", AppState.config.apiKey);
		request.setTimeOut(10000);
		request.setUrl(url);
		
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300){
					try{
						GsonBuilder jsonMapperBuilder = new GsonBuilder();
						jsonMapperBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
						Gson jsonMapper = jsonMapperBuilder.create();
						
						GetSocializeUserResp resp = jsonMapper.fromJson(responseString, GetSocializeUserResp.class);
						Logger.debug("getUserTopRank() - resp="+resp);
						
						// success is set even when the body parsed to null or had no records; data
						// is then null, so callers cannot tell an empty page from an empty body.
						callbackData.success = true;
						callbackData.message = "success";
						if(resp != null && resp.getRecords() != null){
							callbackData.data = resp.getRecords();
						}else{
							callbackData.data = null;
						}
						if(callback != null)
							callback.callback(callbackData);
					}catch(Exception e){
						Logger.error("getUserTopRank() - error, e="+e.getMessage(), e);
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null)
							callback.callback(callbackData);
					}
				}else{
					// The response body is logged here, unlike the other methods, so a server
					// error message shows up in the warning.
					Logger.warn("getUserTopRank() - statusCode="+statusCode+",responseString="+responseString);
					callbackData.message = ("failed,statusCode="+statusCode);
					if(callback != null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger.error("getUserTopRank.failed() - t="+t.getMessage(), t);
				
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.warn("getUserTopRank.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null)
					callback.callback(callbackData);
			}
		});
	}
	
	/**新增*/
	public void saveUser(SocializeUser pojo, ResultCallback callback){
		// Creates a new record by POSTing the whole object; the caller's object is changed before
		// sending.
		Logger.debug("saveUser() - user="+pojo);
		
		// The id is cleared so the server assigns one; Gson leaves out null fields by default, so
		// no id key is sent at all.
		pojo.setId(null);
		// Both timestamps are set to the local clock at call time, replacing any values the caller
		// put in.
		pojo.setCreatedAt(new Date());
		pojo.setUpdatedAt(new Date());
		
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
		request.setUrl(AppState.config.urls.get(URL_KEY));
		request.setHeader("X-API-Key", AppState.config.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);
		
		// Dates are written with the same pattern used when parsing responses, so a record read
		// back keeps one date format.
		GsonBuilder jsonMapperBuilder = new GsonBuilder();
		jsonMapperBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson jsonMapper = jsonMapperBuilder.create();
		request.setContent(jsonMapper.toJson(pojo));
		
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300){
					try{
						callbackData.success = true;
						callbackData.message = "success";
						// The raw response body is passed through StringUtil.parse and the result
						// is handed to the caller as data.
						callbackData.data = StringUtil.parse(responseString);
						
						if(callback != null)
							callback.callback(callbackData);
					}catch(Exception e){
						callbackData.message = "failed,msg="+e.getMessage();
						if(callback != null)
							callback.callback(callbackData);
					}
				}else{
					Logger.warn("saveUser() - statusCode="+statusCode);
					callbackData.message = ("failed,statusCode="+statusCode);
					if(callback != null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger.error("saveUser.failed() - t="+t.getMessage(), t);
				
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.warn("saveUser.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null)
					callback.callback(callbackData);
			}

			
		});
	}
	
	/**
	 * Sends a partial PUT that changes only the crack flag and updatedAt of one user.
	 */
	public void setCrack(int userId, boolean crack, ResultCallback callback){
		Logger.debug("setCrack() - id="+userId+",crack="+crack);
		
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.PUT);
		request.setUrl(AppState.config.urls.get(URL_KEY)+"/"+userId);
		request.setHeader("X-API-Key", AppState.config.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);
		
		HashMap<String, Object> updates = new HashMap<>();
		// The boolean is stored as 1 or 0, which is the value the crack,neq,1 filter in
		// getUserTopRank checks for.
		updates.put("crack", crack?1:0);
		// updatedAt comes from TimestampUtil rather than a Date, so it is serialized by the plain
		// Gson below without the date pattern used elsewhere.
		updates.put("updatedAt", TimestampUtil.getCurrentTimestamp());
		
		Gson jsonCodec = new Gson(); 
		request.setContent(jsonCodec.toJson(updates));
		
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300){
					callbackData.success = true;
					callbackData.message = "success";
					
					if(callback != null)
						callback.callback(callbackData);
				}else{
					Logger.warn("setCrack() - statusCode="+statusCode);
					callbackData.message = ("failed,statusCode="+statusCode);
					if(callback != null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger.error("setCrack.failed() - t="+t.getMessage(), t);
				
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.warn("setCrack.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null)
					callback.callback(callbackData);
			}
		});
	}

	public void setVip(int userId, int vip, ResultCallback callback){
		// Same partial PUT shape as setCrack, writing the vip value unchanged along with
		// updatedAt.
		Logger.debug("setVip() - id="+userId+",vip="+vip);
		
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.PUT);
		request.setUrl(AppState.config.urls.get(URL_KEY)+"/"+userId);
		request.setHeader("X-API-Key", AppState.config.apiKey);
		request.setTimeOut(10000);
		
		HashMap<String, Object> updates = new HashMap<>();
		updates.put("vip", vip);
		updates.put("updatedAt", TimestampUtil.getCurrentTimestamp());
		
		Gson jsonCodec = new Gson(); 
		request.setContent(jsonCodec.toJson(updates));
		
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300){
					callbackData.success = true;
					callbackData.message = "success";
					
					if(callback != null)
						callback.callback(callbackData);
				}else{
					Logger.warn("setVip() - statusCode="+statusCode);
					callbackData.message = ("failed,statusCode="+statusCode);
					if(callback != null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger.error("setVip.failed() - t="+t.getMessage(), t);
				
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.warn("setVip.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null)
					callback.callback(callbackData);
			}
		});
	}
	
	/**修改*/
	public void updateUser(SocializeUser pojo, ResultCallback callback){
		// Sends a partial PUT built from only the non-null fields of the given object; the target
		// is chosen by pojo.getId() in the URL path.
		Logger.debug("updateUser() - user="+pojo);
		
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.PUT);
		request.setUrl(AppState.config.urls.get(URL_KEY)+"/"+pojo.getId());
		request.setHeader("X-API-Key", AppState.config.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);
		
		// A null field means leave unchanged, so this method cannot set a field to null. For
		// example, with only score 500 and coin 20 set, the body is
		// {"score":500,"coin":20,"updatedAt":...}; the key order from HashMap is not fixed.
		HashMap<String, Object> updates = new HashMap<>();
		if(pojo.getScore() != null)
			updates.put("score", pojo.getScore());
		if(pojo.getPassLevel() != null)
			updates.put("passLevel", pojo.getPassLevel());
		if(pojo.getChallengeLevel() != null)
			updates.put("challengeLevel", pojo.getChallengeLevel());
		if(pojo.getCoin() != null)
			updates.put("coin", pojo.getCoin());
		if(pojo.getSavingCoin() != null)
			updates.put("savingCoin", pojo.getSavingCoin());
		if(pojo.getStar() != null)
			updates.put("star", pojo.getStar());
		if(pojo.getBoosterInfo() != null)
			updates.put("boosterInfo", pojo.getBoosterInfo());
		if(pojo.getChannalCode() != null)
			updates.put("channalCode", pojo.getChannalCode());
		
		if(pojo.getGender() != null)
			updates.put("gender", pojo.getGender());
		if(pojo.getHeadPicFileName() != null)
			updates.put("headPicFileName", pojo.getHeadPicFileName());
		if(pojo.getUsername() != null)
			updates.put("username", pojo.getUsername());
		if(pojo.getDisplayName() != null)
			updates.put("displayName", pojo.getDisplayName());
		
		if(pojo.getRemoveAd() != null)
			updates.put("removeAd", pojo.getRemoveAd());
		if(pojo.getBeginnerPack() != null)
			updates.put("beginnerPack", pojo.getBeginnerPack());
		
		if(pojo.getOnlineTime() != null)
			updates.put("onlineTime", pojo.getOnlineTime());
		if(pojo.getSuccTimes() != null)
			updates.put("succTimes", pojo.getSuccTimes());
		if(pojo.getFailTimes() != null)
			updates.put("failTimes", pojo.getFailTimes());
		if(pojo.getTotalTimes() != null)
			updates.put("totalTimes", pojo.getTotalTimes());
		
		// updatedAt is always added, so the body is never empty even when every other field is
		// null.
		updates.put("updatedAt", TimestampUtil.getCurrentTimestamp());
		
		Gson jsonCodec = new Gson(); 
		request.setContent(jsonCodec.toJson(updates));
		
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The response body is not read; only the status decides success, and data is
				// never set.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300){
					callbackData.success = true;
					callbackData.message = "success";
					
					if(callback != null)
						callback.callback(callbackData);
				}else{
					Logger.warn("updateUser() - statusCode="+statusCode);
					callbackData.message = ("failed,statusCode="+statusCode);
					if(callback != null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger.error("updateUser.failed() - t="+t.getMessage(), t);
				
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Logger.warn("updateUser.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null)
					callback.callback(callbackData);
			}
		});
	}
	
	
}
