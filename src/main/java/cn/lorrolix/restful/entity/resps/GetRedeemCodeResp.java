/*
 * Wraps the records list of a redeem code query; nothing sets it here, so it stays null unless
 * parsing fills it.
 */
package cn.lorrolix.restful.entity.resps;

import java.util.List;

import cn.lorrolix.restful.entity.RedeemCode;

/**
 * Redeem code records as the server answers a query: {"records": [...]}.
 */
public class GetRedeemCodeResp {
    private List<RedeemCode> records;

    public List<RedeemCode> getRecords() {
        return records;
    }
}
