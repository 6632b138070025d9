/*
 * Holds one pet's record as sent to and received from the pet-info endpoint: its id, owning user,
 * name, type, worn item codes and the times it was last fed, washed, dressed and played with.
 * Every field is a boxed type, so it can be null, and PetInfoService.toUpdateMap sends only
 * non-null fields; a caller can change one field by leaving the rest null.
 */
package cn.lorrolix.petsystem.restful.entities;

public class PetInfo {
    /**
     * Never part of toUpdateMap's output; the update calls place it in the URL instead.
     */
    private Integer id;
    private Integer userId;
    private String name;//宠物名字
    private String type;//宠物类型。dog、cat、rabbit、pig、
    private String dressWearingItems;//已穿戴物品代码
    /**
     * The four time stamps are Long rather than long, so an unset time stays null and is left out
     * of update bodies.
     */
    private Long lastFeedTime;
    private Long lastWashTime;
    private Long lastDressTime;
    private Long lastPlayTime;

    public String getDressWearingItems() {
        return dressWearingItems;
    }

    public Integer getId() {
        return id;
    }

    public Long getLastDressTime() {
        return lastDressTime;
    }

    public Long getLastFeedTime() {
        return lastFeedTime;
    }

    public Long getLastPlayTime() {
        return lastPlayTime;
    }

    public Long getLastWashTime() {
        return lastWashTime;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setDressWearingItems(String dressWearingItems) {
        this.dressWearingItems = dressWearingItems;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastDressTime(Long lastDressTime) {
        this.lastDressTime = lastDressTime;
    }

    public void setLastFeedTime(Long lastFeedTime) {
        this.lastFeedTime = lastFeedTime;
    }

    public void setLastPlayTime(Long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public void setLastWashTime(Long lastWashTime) {
        this.lastWashTime = lastWashTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PetInfo{" +
                "id=" + id +
                ", userId=" + userId +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", dressWearingItems='" + dressWearingItems + '\'' +
                ", lastFeedTime=" + lastFeedTime +
                ", lastWashTime=" + lastWashTime +
                ", lastDressTime=" + lastDressTime +
                ", lastPlayTime=" + lastPlayTime +
                '}';
    }
}
