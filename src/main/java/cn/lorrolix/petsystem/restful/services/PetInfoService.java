/*
 * Client for a REST endpoint holding PetInfo records, with methods that post one record, post a
 * list, update one, update several and list a user's records. Every method builds a libGDX
 * HttpRequest from the base URL looked up under URL_KEY, sends the configured API key header with
 * a ten-second timeout, and returns at once; the outcome reaches the caller later through
 * ResultCallback. Each request owns one CallbackResult preset to failure (success false, message
 * "error"), which the listener fills in on success, error status, transport failure or
 * cancellation. A null callback is allowed on every path.
 */
package cn.lorrolix.petsystem.restful.services;

import cn.lorrolix.petsystem.restful.entities.PetInfo;
import cn.lorrolix.petsystem.restful.resps.GetPetInfoResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import app.rest.AppState;
import app.rest.ResultCallback;
import app.rest.ResultCallback.CallbackResult;

import v4.Logger;

public class PetInfoService {
    /**
     * Key into AppState.config.urls for the base endpoint URL; all five request methods start from
     * this one value and add a path or query where needed.
     */
    public static final String URL_KEY = "URL_PET_INFO";

    /**
     * Builds a partial-update body holding only the non-null fields of the given record, so fields
     * left null are not sent at all. The id is never included; the update calls put it in the URL.
     * Example: a record with id 5 and lastFeedTime 1000, all else null, yields {"lastFeedTime":
     * 1000}, and a record with nothing but an id yields an empty map.
     */
    private Map<String, Object> toUpdateMap(PetInfo room) {
        // HashMap keeps no key order, so the order of fields in the JSON body is unspecified.
        Map<String, Object> updateMap = new HashMap<String, Object>();
        if (room.getName() != null) {
            updateMap.put("name", room.getName());
        }
        if (room.getUserId() != null) {
            updateMap.put("userId", room.getUserId());
        }
        if (room.getType() != null) {
            updateMap.put("type", room.getType());
        }
        if (room.getDressWearingItems() != null) {
            updateMap.put("dressWearingItems", room.getDressWearingItems());
        }
        if (room.getLastFeedTime() != null) {
            updateMap.put("lastFeedTime", room.getLastFeedTime());
        }
        if (room.getLastWashTime() != null) {
            updateMap.put("lastWashTime", room.getLastWashTime());
        }
        if (room.getLastPlayTime() != null) {
            updateMap.put("lastPlayTime", room.getLastPlayTime());
        }
        if (room.getLastDressTime() != null) {
            updateMap.put("lastDressTime", room.getLastDressTime());
        }
        return updateMap;
    }

    /**
     * POSTs the whole list as one JSON array to the base URL and expects a JSON array of integers
     * back, which reaches the callback as a List<Integer> in data. A null list throws
     * NullPointerException on the log line below, before any request is made.
     */
    public void batchSavePetInfos(final List<PetInfo> petInfos, final ResultCallback callback) {
        Logger.info("batchSavePetInfos() - petInfos.size=" + petInfos.size());
        final HttpRequest httpRequest = new HttpRequest("POST");

        String petInfoUrl = AppState.config.urls.get(URL_KEY);
        httpRequest.setUrl(petInfoUrl);
        httpRequest.setHeader("X-API-Key", AppState.config.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        Gson jsonCodec = new Gson();
        // Gson writes each PetInfo in full but leaves out null fields by default, so a record
        // whose id is null is sent without an id key.
        String jsonStr = jsonCodec.toJson(petInfos);
        Logger.debug("batchSavePetInfos() - jsonStr=" + jsonStr);
        httpRequest.setContent(jsonStr);
        final CallbackResult callbackData = new CallbackResult();
        callbackData.success = false;
        callbackData.message = "error";
        // The call returns at once; one of the three listener methods below later fills in
        // callbackData and hands it to the callback.
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                String responseString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Only a 2xx status leads to parsing; anything else, such as 404 or 500, is
                // reported as failed,statusCode=404 or similar, with success still false.
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        Gson jsonCodec = new Gson();
                        // A body that is not a JSON array of integers throws here and lands in the
                        // catch. An empty body makes Gson return null instead, and the loop below
                        // then throws a NullPointerException, which reaches the same catch.
                        int[] arr = jsonCodec.fromJson(responseString, int[].class);
                        Logger.info("batchSavePetInfos() - arr=" + arr);
                        // Copies the primitive array into a boxed list for data; for example a
                        // reply of [11, 12] becomes the two-element list [11, 12].
                        List<Integer> idList = new ArrayList<Integer>();
                        for (int roomId : arr) {
                            idList.add(roomId);
                        }
                        // success turns true only after the whole body has parsed, so every
                        // exception above leaves it false.
                        callbackData.success = true;
                        callbackData.message = "success";
                        callbackData.data = idList;
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception ex) {
                        Logger.error("batchSavePetInfos() - error, e="
                                + ex.getMessage(), ex);
                        callbackData.message = "failed,msg=" + ex.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Logger.warn("batchSavePetInfos() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // Connection errors arrive here instead of in handleHttpResponse, with no status
                // code; the throwable's message becomes part of the reported message.
                Logger.error("batchSavePetInfos.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                // Reached only if the request is cancelled elsewhere; nothing in this class
                // cancels its own requests.
                Logger.warn("batchSavePetInfos.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Updates several records in one request sent with POST: the ids form a comma-separated list
     * at the end of the URL, and the body is a JSON array of toUpdateMap results. On a 2xx reply
     * the body is only logged and no data is set, so the callback learns just success or failure.
     */
    public void batchUpdatePetInfos(final List<PetInfo> petInfos, final ResultCallback callback) {
        Logger.info("batchUpdatePetInfos() - petInfos.size=" + petInfos.size());
        final HttpRequest httpRequest = new HttpRequest("POST");

        // Example: ids 3 and 7 build <base>/3,7 once the check below cuts the trailing comma; an
        // empty list leaves <base>/ and sends the body [].
        String petInfoUrl = AppState.config.urls.get(URL_KEY) + "/";
        for (PetInfo petInfo : petInfos) {
            petInfoUrl = petInfoUrl + petInfo.getId() + ",";
        }
        if (petInfoUrl.endsWith(",")) {
            petInfoUrl = petInfoUrl.substring(0, petInfoUrl.length() - 1);
        }

        httpRequest.setUrl(petInfoUrl);
        httpRequest.setHeader("X-API-Key", AppState.config.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);

        List<Map<String, Object>> updateMapList = new ArrayList<Map<String, Object>>();
        // Walks the same list in the same order as the id loop above, so the n-th map in the body
        // belongs to the n-th id in the URL.
        for (PetInfo petInfo : petInfos) {
            updateMapList.add(toUpdateMap(petInfo));
        }
        Gson jsonCodec = new Gson();
        httpRequest.setContent(jsonCodec.toJson(updateMapList));
        final CallbackResult callbackData = new CallbackResult();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                // The reply body is read only for the log; its content never affects success.
                String responseString = httpResponse.getResultAsString();
                Logger.info("batchUpdatePetInfos() - responseString=" + responseString);
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        callbackData.success = true;
                        callbackData.message = "success";
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception ex) {
                        Logger.error("batchUpdatePetInfos() - error, e="
                                + ex.getMessage(), ex);
                        callbackData.message = "failed,msg=" + ex.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Logger.warn("batchUpdatePetInfos() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger.error("batchUpdatePetInfos.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Logger.warn("batchUpdatePetInfos.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Lists one user's records by adding a filter query to the base URL; for example userId 42
     * requests <base>?filter=userId,eq,42. On a 2xx reply with at least one record, data holds the
     * records; with none, success is still true and data is null, so callers must test data as
     * well as success.
     */
    public void findPetInfos(int userId, final ResultCallback callback) {
        Logger.info("findPetInfos() - userId=" + userId);

        String petInfoUrl = AppState.config.urls.get(URL_KEY);
        petInfoUrl = petInfoUrl + "?filter=userId,eq," + userId;

        // A GET with no body, so no Content-Type header is set.
        final HttpRequest httpRequest = new HttpRequest("GET");
        httpRequest.setUrl(petInfoUrl);
        httpRequest.setHeader("X-API-Key", AppState.config.apiKey);
        httpRequest.setTimeOut(10000);

        final CallbackResult callbackData = new CallbackResult();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                String responseString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        Gson jsonCodec = new Gson();
                        // A body that does not fit GetPetInfoResp throws into the catch before
                        // success is set, so such a reply is reported as a failure.
                        GetPetInfoResp resp = jsonCodec.fromJson(responseString, GetPetInfoResp.class);
                        Logger.info("findPetInfos() - resp=" + resp);

                        callbackData.success = true;
                        // A null response, null records and an empty records list all take the
                        // else branch.
                        if (resp != null && resp.getRecords() != null && resp.getRecords().size() > 0) {
                            callbackData.message = "success";
                            callbackData.data = resp.getRecords();
                        }else{
                            callbackData.data=null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception ex) {
                        Logger.error("findPetInfos() - error, e="
                                + ex.getMessage(), ex);
                        callbackData.message = "failed,msg=" + ex.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Logger.warn("findPetInfos() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger.error("findPetInfos.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Logger.warn("findPetInfos.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Creates one record by POSTing the full PetInfo as JSON to the base URL; on a 2xx reply the
     * body, which must be a plain integer, reaches the callback as data. Unlike updatePetInfo,
     * every non-null field goes into the body, including the id when one is set.
     */
    public void savePetInfo(PetInfo petInfo, final ResultCallback callback) {
        Logger.info("savePetInfo() - room=" + petInfo);

        final HttpRequest httpRequest = new HttpRequest("POST");

        String petInfoUrl = AppState.config.urls.get(URL_KEY);
        httpRequest.setUrl(petInfoUrl);
        httpRequest.setHeader("X-API-Key", AppState.config.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        Gson jsonCodec = new Gson();
        httpRequest.setContent(jsonCodec.toJson(petInfo));
        final CallbackResult callbackData = new CallbackResult();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                String responseString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        // A body that is not a plain integer throws NumberFormatException, which
                        // is handled by the catch below. Success is set only after parsing.
                        callbackData.data = Integer.parseInt(responseString);
                        callbackData.success = true;
                        callbackData.message = "success";
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception ex) {
                        Logger.error("savePetInfo() - error, e="
                                + ex.getMessage(), ex);
                        callbackData.message = "failed,msg=" + ex.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Logger.warn("savePetInfo() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger.error("savePetInfo.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Logger.warn("savePetInfo.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * Changes fields of one record with a PUT to <base>/<id>, for example <base>/5 for id 5. The
     * body comes from toUpdateMap, so only non-null fields are sent, and leaving a field null
     * keeps it out of the request. A null info throws NullPointerException when the URL is built,
     * before any request is sent.
     */
    public void updatePetInfo(PetInfo info, final ResultCallback callback) {
        Logger.info("updatePetInfo() - info=" + info);

        final HttpRequest httpRequest = new HttpRequest("PUT");

        String petInfoUrl = AppState.config.urls.get(URL_KEY) + "/" + info.getId();
        httpRequest.setUrl(petInfoUrl);
        httpRequest.setHeader("X-API-Key", AppState.config.apiKey);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);
        Map<String, Object> updateMap = toUpdateMap(info);
        Gson jsonCodec = new Gson();
        httpRequest.setContent(jsonCodec.toJson(updateMap));
        final CallbackResult callbackData = new CallbackResult();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {

            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                // The reply body is never read here, so nothing can throw after the status check
                // and there is no catch path; any 2xx status means success.
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    callbackData.success = true;
                    callbackData.message = "success";
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                } else {
                    Logger.warn("updatePetInfo() - statusCode=" + statusCode);
                    callbackData.message = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // As in the other methods, success stays false and the message carries the
                // throwable's text.
                Logger.error("updatePetInfo.failed() - t=" + t.getMessage(), t);
                callbackData.message = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Logger.warn("updatePetInfo.cancelled()");
                callbackData.message = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

}
