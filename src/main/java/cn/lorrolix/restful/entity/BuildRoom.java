/*
 * Plain mutable bean for one room's build progress, with a getter and setter for each boxed field
 * and a toString that prints them all.
 */
package cn.lorrolix.restful.entity;

/**
 * The building progress of one room of one user: the steps in progress and the finished steps ("id:stage,...").
 */
public class BuildRoom {
    /**
     * Boxed fields stay null until set, and toString prints them as "null".
     */
    private Integer id;
    private Integer userId;
    private String roomName;
    /**
     * Both step lists are held as raw text; nothing in this class parses or checks the "id:stage"
     * pairs.
     */
    private String currentSteps;
    private String historySteps;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCurrentSteps() {
        return currentSteps;
    }

    public void setCurrentSteps(String currentSteps) {
        this.currentSteps = currentSteps;
    }

    public String getHistorySteps() {
        return historySteps;
    }

    public void setHistorySteps(String historySteps) {
        this.historySteps = historySteps;
    }

    @Override
    public String toString() {
        return "BuildRoom{"
                + "id=" + id
                + ", userId=" + userId
                + ", roomName=" + roomName
                + ", currentSteps=" + currentSteps
                + ", historySteps=" + historySteps + "}";
    }
}
