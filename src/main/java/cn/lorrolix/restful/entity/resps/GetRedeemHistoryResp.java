/*
 * getRecords returns the held list itself, not a copy, and returns null if nothing filled it.
 */
package cn.lorrolix.restful.entity.resps;

import java.util.List;

import cn.lorrolix.restful.entity.RedeemHistory;

/**
 * Redeem history records as the server answers a query: {"records": [...]}.
 */
public class GetRedeemHistoryResp {
    private List<RedeemHistory> records;

    public List<RedeemHistory> getRecords() {
        return records;
    }
}
