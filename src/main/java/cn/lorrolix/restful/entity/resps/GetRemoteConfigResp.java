/*
 * One field and its getter; the list is shared with the caller, so changes to it show in later
 * calls.
 */
package cn.lorrolix.restful.entity.resps;

import java.util.List;

import cn.lorrolix.restful.entity.RemoteConfig;

/**
 * Remote config records as the server answers a query: {"records": [...]}.
 */
public class GetRemoteConfigResp {
    private List<RemoteConfig> records;

    public List<RemoteConfig> getRecords() {
        return records;
    }
}
