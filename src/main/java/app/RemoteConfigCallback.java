/*
 * Handles the result of a remote config load. On success with a non-empty list, it replaces every
 * entry in the store's preferences with the received name/value pairs, storing a null value as an
 * empty string, and stamps LAST_TIME with the current time.
 */
package app;

import cn.lorrolix.restful.entity.RemoteConfig;

import java.util.List;

import app.rest.ResultCallback;
import v4.Logger;
import util.PrefsUtil;

public class RemoteConfigCallback implements ResultCallback {
    public final RemoteConfigStore store;

    public RemoteConfigCallback(RemoteConfigStore store) {
        this.store = store;
    }

    @Override
    public void callback(CallbackResult result) {
        if (result.success) {
            Object data = result.data;
            Logger.log("innerLoadRemoteConfigs() - data=" + data);
            if (data != null) {
                List<RemoteConfig> cfgList = (List) data;
                if (cfgList.size() > 0) {
                    //更新到本地
                    Logger.log("saveToLocal() \uff0d list=" + cfgList);
                    // Clearing first drops any key absent from the new list; a failed or empty
                    // result never gets here, so the earlier cache is kept.
                    store.prefs.clear();
                    if (cfgList.size() > 0) {
                        for (RemoteConfig config : cfgList) {
                            PrefsUtil.putString(store.prefs, config.getName(), config.getValue() != null ? config.getValue() : "", false);
                        }
                    }
                    PrefsUtil.putLong(store.prefs, "LAST_TIME", System.currentTimeMillis(), true);
                }
            }
        }
    }
}
