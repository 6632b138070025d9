/*
 * A plain mutable holder of the local player's state. Its only logic answers whether the player
 * record carries a server id.
 */
package app.user;

import java.util.HashMap;
import java.util.Map;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.restful.entity.SocializeUser;

/**
 * The local player state that UserStore reads from and saves to the "settings" preferences: the
 * player record (also sent to the server) and the game-only values beside it.
 */
public class GameUser {
    public SocializeUser user;
    public int lives;
    public boolean initLives;
    public long lastPlayTime;
    public long lastLostLifeTime;
    /** 1 once the rate prompt was shown. */
    public int comment;
    public String language;
    public String currRoomName;
    /**
     * Starts empty, so a booster with no entry has no stored count.
     */
    public Map<BoosterType, Integer> boosterCounts = new HashMap<BoosterType, Integer>();
    /** Counts the level results saved since this state was read. */
    public int changeCount;

    /** A player is logged in once the server has given the local record its id. */
    public boolean isLoggedIn() {
        // Example: a null user, a null id or an id of 0 all mean not logged in; an id of 5 means
        // logged in.
        return user != null && user.getId() != null && user.getId() > 0;
    }
}
