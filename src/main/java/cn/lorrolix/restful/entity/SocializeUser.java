/*
 * Mutable bean for one user row: every field has a getter and a setter except createdAt and
 * updatedAt, which can only be set, and toString lists every field, nulls included. Nothing gets a
 * default, so an unset field and a field set to null look the same to any reader.
 */
package cn.lorrolix.restful.entity;

import java.util.Date;

/**
 * A player record of the user table (URL_USER), as sent to and read from the server and kept locally by
 * UserStore. Every field is boxed and stays null until set, so UserService.updateUser sends only what is set.
 */
public class SocializeUser {
    private Integer id;
    /**
     * channalUserId and channalCode are plain text; nothing here checks them or ties them
     * together.
     */
    private String channalUserId;
    private String channalCode;
    private String username;
    private String displayName;
    private Integer gender;
    /**
     * The counters are Integer, so getPassLevel or getCoin on an unset user returns null, and
     * unboxing that into an int throws NullPointerException.
     */
    private Integer passLevel;
    private Integer challengeLevel;
    private Integer score;
    private Integer coin;
    private Integer star;
    private Integer savingCoin;
    private String headPicFileName;
    /**
     * removeAd, beginnerPack, crack and vip are Integers with no range check here; any value, or
     * null, is accepted.
     */
    private Integer removeAd;
    private Integer beginnerPack;
    private Integer crack;
    private Integer vip;
    /**
     * onlineTime is text, unlike createdAt and updatedAt, and nothing here parses it.
     */
    private String onlineTime;
    /**
     * Nothing here keeps totalTimes equal to succTimes plus failTimes; each is set on its own.
     */
    private Integer succTimes;
    private Integer failTimes;
    private Integer totalTimes;
    /**
     * boosterInfo is stored as one raw string; nothing in this class splits or checks it.
     */
    private String boosterInfo;
    /**
     * The dates are write-only here: with no getters, code outside can read them only through
     * toString.
     */
    private Date createdAt;
    private Date updatedAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getChannalUserId() {
        return channalUserId;
    }

    public void setChannalUserId(String channalUserId) {
        this.channalUserId = channalUserId;
    }

    public String getChannalCode() {
        return channalCode;
    }

    public void setChannalCode(String channalCode) {
        this.channalCode = channalCode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getPassLevel() {
        return passLevel;
    }

    public void setPassLevel(Integer passLevel) {
        this.passLevel = passLevel;
    }

    public Integer getChallengeLevel() {
        return challengeLevel;
    }

    public void setChallengeLevel(Integer challengeLevel) {
        this.challengeLevel = challengeLevel;
    }

    public Integer getScore() {
        return score;
    }

    /**
     * Stores the value as given, with no check that it is non-negative or above the old score.
     */
    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getCoin() {
        return coin;
    }

    /**
     * Passing null makes the field unset again rather than zero, so it is left out of the next
     * update.
     */
    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public Integer getStar() {
        return star;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    public Integer getSavingCoin() {
        return savingCoin;
    }

    public void setSavingCoin(Integer savingCoin) {
        this.savingCoin = savingCoin;
    }

    public String getHeadPicFileName() {
        return headPicFileName;
    }

    public void setHeadPicFileName(String headPicFileName) {
        this.headPicFileName = headPicFileName;
    }

    public Integer getRemoveAd() {
        return removeAd;
    }

    public void setRemoveAd(Integer removeAd) {
        this.removeAd = removeAd;
    }

    public Integer getBeginnerPack() {
        return beginnerPack;
    }

    public void setBeginnerPack(Integer beginnerPack) {
        this.beginnerPack = beginnerPack;
    }

    public Integer getCrack() {
        return crack;
    }

    public void setCrack(Integer crack) {
        this.crack = crack;
    }

    public Integer getVip() {
        return vip;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public Integer getSuccTimes() {
        return succTimes;
    }

    public void setSuccTimes(Integer succTimes) {
        this.succTimes = succTimes;
    }

    public Integer getFailTimes() {
        return failTimes;
    }

    public void setFailTimes(Integer failTimes) {
        this.failTimes = failTimes;
    }

    public Integer getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(Integer totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getBoosterInfo() {
        return boosterInfo;
    }

    public void setBoosterInfo(String boosterInfo) {
        this.boosterInfo = boosterInfo;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * No other setter here changes it on its own.
     */
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * The dates print through Date.toString, in the JVM's default time zone.
     */
    @Override
    public String toString() {
        return "SocializeUser{"
                + "id=" + id
                + ", channalUserId=" + channalUserId
                + ", channalCode=" + channalCode
                + ", username=" + username
                + ", displayName=" + displayName
                + ", gender=" + gender
                + ", passLevel=" + passLevel
                + ", challengeLevel=" + challengeLevel
                + ", score=" + score
                + ", coin=" + coin
                + ", star=" + star
                + ", savingCoin=" + savingCoin
                + ", headPicFileName=" + headPicFileName
                + ", removeAd=" + removeAd
                + ", beginnerPack=" + beginnerPack
                + ", crack=" + crack
                + ", vip=" + vip
                + ", onlineTime=" + onlineTime
                + ", succTimes=" + succTimes
                + ", failTimes=" + failTimes
                + ", totalTimes=" + totalTimes
                + ", boosterInfo=" + boosterInfo
                + ", createdAt=" + createdAt
                + ", updatedAt=" + updatedAt + "}";
    }
}
