/*
 * Write-side record of one code use: only redeemId and userId can be set, and id has no setter and
 * is read only by toString.
 */
package cn.lorrolix.restful.entity;

/**
 * One use of a public redeem code by one user (URL_REDEEM_HISTORY).
 */
public class RedeemHistory {
    private Integer id;
    private Integer redeemId;
    private Integer userId;

    public void setRedeemId(Integer redeemId) {
        this.redeemId = redeemId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "RedeemHistory{"
                + "id=" + id
                + ", redeemId=" + redeemId
                + ", userId=" + userId + "}";
    }
}
