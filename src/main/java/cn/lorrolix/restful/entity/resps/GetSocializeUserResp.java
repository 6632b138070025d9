/*
 * Holds the records list of a user query; with no setter or constructor argument, the class itself
 * never fills it.
 */
package cn.lorrolix.restful.entity.resps;

import java.util.List;

import cn.lorrolix.restful.entity.SocializeUser;

/**
 * A page of user records as the server answers a list query: {"records": [...]}.
 */
public class GetSocializeUserResp {
    private List<SocializeUser> records;

    public List<SocializeUser> getRecords() {
        return records;
    }
}
