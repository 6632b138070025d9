/*
 * Read-only view of a redeem code row: the fields have getters but no setters, so nothing in the
 * class itself assigns them.
 */
package cn.lorrolix.restful.entity;

/**
 * A redeem code record (URL_REDEEM_CODE). valid 1 = not yet used; isPublic 1 = any user may redeem it once inside
 * [startTime, endTime] ("yyyy-MM-dd HH:mm:ss"), 0 = a private code used up by its first redeem.
 */
public class RedeemCode {
    private Integer id;
    private Integer coin;
    /**
     * The flags are Integer, not Boolean, and may be null; unboxing a null one throws
     * NullPointerException.
     */
    private Integer valid;
    private Integer isPublic;
    /**
     * The time window stays text; nothing here parses it or compares it with the current time.
     */
    private String startTime;
    private String endTime;

    public Integer getId() {
        return id;
    }

    public Integer getCoin() {
        return coin;
    }

    public Integer getValid() {
        return valid;
    }

    public Integer getIsPublic() {
        return isPublic;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "RedeemCode{"
                + "id=" + id
                + ", coin=" + coin
                + ", valid=" + valid
                + ", isPublic=" + isPublic
                + ", startTime=" + startTime
                + ", endTime=" + endTime + "}";
    }
}
