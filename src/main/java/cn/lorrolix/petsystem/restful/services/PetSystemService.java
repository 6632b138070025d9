/*
 * Talks to a pet-system REST endpoint through the libGDX asynchronous HTTP client, taking the base
 * URL and API key from AppState.config. Each request method builds a GET, POST or PUT request. Its
 * listener fills one CallbackResult that starts as success=false, message="error" and hands it to
 * the caller's callback on each outcome: cancelled, failed, non-2xx status, decoding error or
 * success. getTopRank chains two requests. It fetches a page of pet records ranked by level and
 * then happyValue, collects their user ids, asks AppState.userService for those users, and joins
 * the two lists into PetSystemUser entries in rank order.
 */
package cn.lorrolix.petsystem.restful.services;

import util.ThrowableMessage;
import cn.lorrolix.petsystem.restful.entities.PetSystem;
import cn.lorrolix.petsystem.restful.entities.PetSystemUser;
import cn.lorrolix.petsystem.restful.resps.GetPetSystemResp;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.ThrowableMessage;

import app.rest.AppState;
import app.rest.ResultCallback;

import com.google.gson.Gson;

import v4.Logger;

public class PetSystemService {
	/**
	 * Key into AppState.config.urls for the pet-system endpoint; every request URL in this class
	 * starts from that entry.
	 */
	public static final String URL_KEY="URL_PET_SYSTEM";
	
	/**
	 * Linear scan that returns the first user whose id equals userId, or null if none matches.
	 * When crack is false, a user whose crack flag equals 1 is skipped, while a null flag or any
	 * other value passes. Example: with crack=false, user 7 with flag 1 is passed over, but user 7
	 * with a null flag is returned.
	 */
	private SocializeUser findUser(List<SocializeUser> users,int userId,boolean crack){
		for(SocializeUser user:users){
			if(user.getId()==userId && (crack==true||(user.getCrack()==null || user.getCrack()!=1))){
				return user;
			}
		}
		return null;
	}
	
	public PetSystemService() {
	}

	/**
	 * Fetches one page of pet records sorted by level descending, with happyValue descending
	 * breaking ties. For pageNum=2 and pageSize=10 the query becomes
	 * ?order=level,desc&order=happyValue,desc&page=2,10.
	 */
	private void getPetSystemTopRank(final int pageNum,int pageSize,final ResultCallback callback){
		String url = AppState.config.urls.get(URL_KEY)+"?";
		url += "order=level,desc&order=happyValue,desc";
		url += "&page="+pageNum+","+pageSize;
		Logger.debug("getPetSystemTopRank() - pageNum"+pageNum+",pageSize=" +pageSize+", url="+url);
		// One result object is shared by every listener branch, and each branch overwrites its
		// fields before passing it on.
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		// Inclusive bounds: any status from 200 to 299 counts as success, and everything else goes
		// to the failure branch.
		final int success_code_start=200;
		final int success_code_end=299;
		
		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setHeader("X-API-Key",AppState.config.apiKey);
		// The timeout is in milliseconds, so the request gives up after ten seconds.
		httpRequest.setTimeOut(10000);
		httpRequest.setUrl(url);
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener(){
			@Override
			public void cancelled() {
				Logger.warn("getPetSystemTopRank.cancelled()");
				callbackData.message="cancelled";
				if(callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("getPetSystemTopRank.failed() - t=" + t.getMessage(), t);
				// ThrowableMessage.format builds the message starting from the "failed,msg="
				// prefix held in the supplied builder.
				callbackData.message=ThrowableMessage.format(t, new StringBuilder("failed,msg="));
				if(callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=success_code_start && statusCode<=success_code_end){
					try {
						Gson jsonCodec = new Gson();
						GetPetSystemResp resp = jsonCodec.fromJson(responseString, GetPetSystemResp.class);
						Logger.debug("getPetSystemTopRank() - resp="+resp);
						callbackData.success=true;
						callbackData.message="success";
						// A null body or missing records still reports success, but with null
						// data, so callers must check data even when success is true.
						if(resp==null || resp.getRecords()==null){
							callbackData.data=null;
						}else{
							callbackData.data=resp.getRecords();
						}
						if(callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						// Reached when Gson cannot decode the body; the message is replaced by the
						// exception text.
						Logger.error("getPetSystemTopRank() - error, e="+e.getMessage(), e);
						callbackData.message=ThrowableMessage.format(e, new StringBuilder("failed,msg="));
						if(callback != null) {
							callback.callback(callbackData);
						}
					}
				}else{
					ServiceLogger.logWithCode("getPetSystemTopRank() - statusCode=", statusCode);
					// Only the status code goes into the message, for example
					// "failed,statusCode=404".
					callbackData.message="failed,statusCode="+statusCode;
					if(callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	/**
	 * 获取用户id列表
	 * @param petSystems
	 * @return
	 */
	private List<Integer> getUserIds(List<PetSystem> petSystems){
		// Collects the non-null user ids in pet order. A null or empty input gives an empty list
		// rather than null. Duplicates are kept, so two pets owned by one user yield that id
		// twice.
		List<Integer> list = new ArrayList<Integer>();
		if(petSystems!=null && petSystems.size()>0){
			for(PetSystem petSystem:petSystems){
				if(petSystem.getUserId()!=null){
					list.add(petSystem.getUserId());
				}
			}
		}
		return list;
	}
	
	/**
	 * 排序名列
	 * @param users
	 * @param petSystems
	 * @param crack
	 * @return
	 */
	private List<PetSystemUser> sortUsers(List<SocializeUser> users,List<PetSystem> petSystems,boolean crack){
		// The output keeps the order of petSystems, which is the server's rank order. Pets with a
		// null userId, or with no user accepted by findUser under the given crack flag, are
		// dropped, so the result can be shorter than the page. petSystems is iterated directly and
		// must be non-null.
		List<PetSystemUser> list = new ArrayList<PetSystemUser>();
		for(PetSystem petSystem:petSystems){
			if(petSystem.getUserId()==null) continue;
			SocializeUser user=findUser(users,petSystem.getUserId(),crack);
			if(user!=null){
				PetSystemUser fakerQuestionUser = new PetSystemUser(petSystem,user);
				list.add(fakerQuestionUser);
			}
		}
		return list;
	}
	
	public void findPetSystem(final int userId,final ResultCallback callback) {
		Logger.debug("findPetSystems() - userId="+userId);

		// Fetches the record of one user by filter; for userId 5 the URL ends with
		// ?filter=userId,eq,5.
		String url = AppState.config.urls.get(URL_KEY)+"?filter=userId,eq,"+userId;
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		final int success_code_start=200;
		final int success_code_end=299;
		
		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", AppState.config.apiKey);
		httpRequest.setTimeOut(10000);
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener(){
			@Override
			public void cancelled() {
				Logger.warn("findPetSystems.cancelled()");
				callbackData.message="cancelled";
				if(callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("findPetSystems.failed() - t=" + t.getMessage(), t);
				callbackData.message=ThrowableMessage.format(t, new StringBuilder("failed,msg="));
				if(callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=success_code_start && statusCode<=success_code_end){
					try {
						Gson jsonCodec = new Gson();
						GetPetSystemResp resp = jsonCodec.fromJson(responseString, GetPetSystemResp.class);
						Logger.debug("findPetSystems() - resp="+resp);
						callbackData.success=true;
						// Finding no record still counts as success, but message stays "error" and
						// data is null. Only a found record sets message to "success", so callers
						// should test data rather than message.
						if(resp==null || resp.getRecords()==null || resp.getRecords().size()<=0){
							callbackData.data=null;
						}else{
							callbackData.message="success";
							// If several records match, only the first is returned and the rest
							// are ignored.
							callbackData.data=resp.getRecords().get(0);
						}
						if(callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Logger.error("findPetSystems() - error, e="+e.getMessage(), e);
						callbackData.message=ThrowableMessage.format(e, new StringBuilder("failed,msg="));
						if(callback != null) {
							callback.callback(callbackData);
						}
					}
				}else{
					// Unlike the ranking request, this branch logs the response body alongside the
					// status.
					Logger.warn("findPetSystems() - statusCode="+statusCode+",responseString="+responseString);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});

	}
	/**
	 * 获取排行榜
	 * @param pageNum
	 * @param pageSize
	 * @param crack
	 * @param finalCallback
	 */
	public void getTopRank(int pageNum,int pageSize,final boolean crack,final ResultCallback finalCallback){
		// Shared by both stages; success becomes true only when the user lookup succeeds.
		final ResultCallback.CallbackResult finalCallbackData = new ResultCallback.CallbackResult();
		finalCallbackData.success=false;

		//获取排行榜宠物数据
		getPetSystemTopRank(pageNum,pageSize,new ResultCallback() {
			@Override
			public void callback(final CallbackResult callbackResult) {
				// If the ranking page fails, the caller gets success=false with neither data nor a
				// message, because the page's own error text is not forwarded.
				if(callbackResult.success==true){
					// Unchecked cast: data is the record list decoded by getPetSystemTopRank, or
					// null when the page had no records.
					final List<PetSystem> petSystems=(List<PetSystem>)callbackResult.data;
					//查询用户数据
					final List<Integer> userIds = getUserIds(petSystems);
					ResultCallback innerCallback=new ResultCallback(){
						@Override
						public void callback(CallbackResult callbackResult) {
							// A successful lookup that returns no users still reports success, but
							// data is left unset instead of holding an empty list.
							if(callbackResult.success==true){
								finalCallbackData.success=true;
								final List<SocializeUser> users=(List<SocializeUser>)callbackResult.data;
								if(users!=null && users.size()>0){
									// Example: pets [A (user 3), B (user 9)] with users [9, 3]
									// give [A+3, B+9]. If user 9 is missing, the result is only
									// [A+3].
									List<PetSystemUser> transformed = sortUsers(users, petSystems, crack);
									finalCallbackData.data=transformed;
								}
							}
							if(finalCallback != null){
								finalCallback.callback(finalCallbackData);
							}
						}};
					// The user request can only start once the ranking page has arrived, because
					// it needs the ids taken from that page.
					AppState.userService.findUsersByIds(userIds, innerCallback);
				}else{
					if(finalCallback != null){
						finalCallback.callback(finalCallbackData);
					}
				}
			}
		});
	}
	
	/**
	 * Creates a record by POSTing the whole PetSystem as JSON, and takes the server's plain-text
	 * reply as the new id.
	 */
	public void savePetSystem(PetSystem room,final ResultCallback callback) {
		Logger.debug("savePetSystem - room=" + room);
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		final int success_code_start=200;
		final int success_code_end=299;
		
		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(AppState.config.urls.get(URL_KEY));
		httpRequest.setHeader("X-API-Key", AppState.config.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);

		Gson codec = new Gson();
		// By default Gson leaves fields that are null out of the JSON.
		String jsonString = codec.toJson(room);
		httpRequest.setContent(jsonString);

		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener(){
			@Override
			public void cancelled() {
				Logger.warn("savePetSystem.cancelled()");
				callbackData.message="cancelled";
				if(callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("savePetSystem.failed() - t=" + t.getMessage(), t);
				callbackData.message=ThrowableMessage.format(t, new StringBuilder("failed,msg="));
				if(callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				final String responseString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=success_code_start && statusCode<=success_code_end){
					try {
						// The body must be exactly an integer, so "42" gives data 42. Anything
						// else, such as JSON or surrounding whitespace, makes parseInt throw, and
						// the catch replaces the message with the exception text.
						final String id = responseString;
						callbackData.success=true;
						callbackData.message="success";
						callbackData.data=Integer.parseInt(id);
						if(callback != null) {
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Logger.error("savePetSystem - error, e="+e.getMessage(), e);
						callbackData.message=ThrowableMessage.format(e, new StringBuilder("failed,msg="));
						if(callback != null) {
							callback.callback(callbackData);
						}
					}
				}else{
					Logger.warn("savePetSystem - statusCode="+statusCode+",responseString="+responseString);
					// This failure message includes the response body as well as the status code.
					callbackData.message="failed,statusCode="+statusCode+",responseString="+responseString;
					if(callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}

	public void updatePetSystem(PetSystem info, final ResultCallback callback) {
		Logger.debug("updatePetSystem() - info="+info);
		// Targets <base>/<id>. info must be non-null, and its id goes into the path as returned by
		// getId.
		final String pet_system_url= AppState.config.urls.get(URL_KEY) + "/" + info.getId();
		final Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
		httpRequest.setUrl(pet_system_url);
		httpRequest.setHeader("X-API-Key", AppState.config.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);

		// Only fields that appear set are sent: userId, foods and soaps when non-null, and
		// happyValue and level when zero or more, so negative values are omitted. Example:
		// level=3, happyValue=-1 and null other fields send {"level":3}.
		HashMap<String,Object> updateInfo = new HashMap<String,Object>();
		if(info.getUserId()!=null){
			updateInfo.put("userId", info.getUserId());
		}
		if(info.getHappyValue()>=0){
			updateInfo.put("happyValue", info.getHappyValue());
		}
		if(info.getLevel()>=0){
			updateInfo.put("level", info.getLevel());
		}
		if(info.getFoods()!=null){
			updateInfo.put("foods", info.getFoods());
		}
		if(info.getSoaps()!=null){
			updateInfo.put("soaps", info.getSoaps());
		}
		
		Gson codec = new Gson();
		String jsonString = codec.toJson(updateInfo);
		httpRequest.setContent(jsonString);
		
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		final int success_code_start=200;
		final int success_code_end=299;
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener(){
			@Override
			public void cancelled() {
				Logger.warn("updatePetSystem.cancelled()");
				callbackData.message="cancelled";
				if(callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				Logger.error("updatePetSystem.failed() - t=" + t.getMessage(), t);
				callbackData.message=ThrowableMessage.format(t, new StringBuilder("failed,msg="));
				if(callback != null) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The response body is never read; any 2xx status counts as success and no data is
				// attached.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=success_code_start && statusCode<=success_code_end){
					callbackData.success=true;
					callbackData.message="success";
					if(callback != null){
						callback.callback(callbackData);
					}
				}else{
					ServiceLogger.logWithCode("updatePetSystem() - statusCode=", statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback != null) {
						callback.callback(callbackData);
					}
				}
			}
		});
	}
}
