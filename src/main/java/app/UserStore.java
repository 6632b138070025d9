/*
 * Persists player state in two libGDX preference files: settings holds profile fields, coins,
 * lives, stars, booster counts and timing keys, while data holds per-level scores keyed by level
 * number. readUserState builds a GameUser from settings, with its SocializeUser coming from
 * readSocializeUser. saveUser writes the same keys back, so a new key has to be added on both
 * sides. The small getters and setters each read or write a single key. updateOnlineTime2 adds the
 * time since the startTime stamp to the stored onlineTime text and then resets startTime.
 */
package app;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import app.booster.control.LevelScore;
import display.ScreenSize;
import app.user.GameUser;
import v4.Logger;
import util.PrefsUtil;
import v4.StringUtil;

public class UserStore {
    /**
     * Shared instance, filled lazily by getInstance; being public and non-final, it can also be
     * set directly.
     */
    public static UserStore instance;
    public Preferences settings;
    public Preferences data;

    public UserStore() {
        settings = Gdx.app.getPreferences(ScreenSize.SCREEN_NAME + "_gameSetting");
        data = Gdx.app.getPreferences(ScreenSize.SCREEN_NAME + "_gameData");
    }

    /**
     * Synchronized, so threads calling it together on first use still get one instance.
     */
    public static synchronized UserStore getInstance() {
        if (instance == null) instance = new UserStore();
        return instance;
    }

    /**
     * 保存超级无限生命的有效期
     */
    public void setUnlimitedLifeExpireTime(long unlimitedLifeExpireTime) {
        PrefsUtil.putLong(settings, "unlimitedLifeExpireTime", unlimitedLifeExpireTime, true);
    }

    /**
     * Used by saveUser so null text fields are stored as an empty string.
     */
    public final String nullToEmpty(String str) {
        return str != null ? str : "";
    }

    /**
     * 更新并保存用户累计游戏时间
     */
    public void updateOnlineTime2() {
        // Reads the whole state because saveUser rewrites every key; the only change made here is
        // the new onlineTime text.
        GameUser user = readUserState();
        SocializeUser currUser = user.user;

        long recentOnlineTime = getElapsedTime();

        //1）先获取已经存在永久时间
        String onlineTime = PrefsUtil.getString(settings, "onlineTime", "00:00:00");
        long onlineTimeMills = 0;
        // The stored text is read as seconds: "01:02:03" gives 3600 + 120 + 3 = 3723, "05:10"
        // gives 310, "42" gives 42, while four or more parts leave 0.
        if (onlineTime != null && !onlineTime.isEmpty()) {
            String[] markArr = onlineTime.split(":");
            if (markArr.length == 3) { //小时:分钟:秒钟
                onlineTimeMills = (PrefsUtil.toInt(markArr[0]) * 60 * 60)
                        + (PrefsUtil.toInt(markArr[1]) * 60)
                        + PrefsUtil.toInt(markArr[2]);
            } else if (markArr.length == 2) { //分钟:秒钟
                onlineTimeMills = (PrefsUtil.toInt(markArr[0]) * 60)
                        + PrefsUtil.toInt(markArr[1]);
            } else if (markArr.length == 1) { //秒钟
                onlineTimeMills = PrefsUtil.toInt(markArr[0]);
            }
        }
        //注意：1）已经存在的时间是 秒
        //      2)需要转秒为毫秒
        onlineTimeMills = onlineTimeMills * 1000;

        //2）更新为最新的数据
        recentOnlineTime = onlineTimeMills + recentOnlineTime;
        // Continuing the example, 3723000 ms stored plus 5000 ms elapsed gives 3728000 ms, which
        // formatTime turns back into text for onlineTime.
        String recentTimeStr = PrefsUtil.formatTime(recentOnlineTime);
        currUser.setOnlineTime(recentTimeStr); //更新为累计后的数据

        Logger.log("updateOnlineTime() - user=" + user.user);
        saveUser(user);

        // Moving startTime to now after saving keeps the next call from adding the same elapsed
        // span again.
        PrefsUtil.putLong(settings, "startTime", System.currentTimeMillis(), true);
    }

    /**
     * 扣除金币，最少为0
     */
    public void spendCoins(int delta) {
        // Clamps at zero: 30 coins minus 50 stores 0, not -20; a negative delta adds coins
        // instead.
        int coins = getCoins();
        coins = coins - delta;
        if (coins < 0) coins = 0;
        setCoins(coins);
    }

    /**
     * 读取一个布尔设置
     */
    public boolean getBoolean(String key, boolean defVal) {
        return PrefsUtil.getBoolean(settings, key, defVal);
    }

    /**
     * 读取一个Booster道具数量
     */
    public int getBoosterCount(BoosterType type) {
        // Booster counts use the type's code as key, the same key used by addBooster,
        // setBoosterCount and the boosterInfo text that saveUser parses.
        return PrefsUtil.getInteger(settings, type.code, 0);
    }

    /**
     * @return 金币数
     */
    public int getCoins() {
        return PrefsUtil.getInteger(settings, "coins", 0);
    }

    /**
     * 根据关卡，获取该关卡的分数信息
     */
    public LevelScore getLevelData(int level) {
        // The key is the level number as text, and the value is "score|stars". For example,
        // "1200|3" gives score=1200 and stars=3. The method returns null when the entry is

        // missing, empty, or has fewer than two parts.
        String value = PrefsUtil.getString(data, level + "", null);
        LevelScore levelScore = null;
        if (value != null && !"".equals(value)) {
            String[] split = value.split("\\|");
            // Parts after the second are ignored, so "1200|3|x" still loads; a value without "|"
            // returns null.
            if (split != null && split.length >= 2) {
                levelScore = new LevelScore(5);
                levelScore.score = StringUtil.parseInt(split[0]
                );
                levelScore.stars = StringUtil.parseInt(split[1]);

                // The level comes from the argument, not from the stored text.
                levelScore.level = level;
            }
        }

        return levelScore;
    }

    /**
     * @return 生命数
     */
    public int getLives() {
        return PrefsUtil.getInteger(settings, "lives", 0);
    }

    /**
     * @return 当前关卡： 已通过关卡数+1
     */
    public int getCurrentLevel() {
        // A new player has passLevel 0 and so is on level 1; after passing 4 levels the current
        // level is 5.
        return getPassLevel() + 1;
    }

    /**
     * @return 最大通过的关卡数
     */
    public int getPassLevel() {
        return PrefsUtil.getInteger(settings, "passLevel", 0);
    }

    /**
     * 统计本次在线总时长
     */
    public long getElapsedTime() {
        long start = PrefsUtil.getLong(settings, "startTime", System.currentTimeMillis());
        // The result is in milliseconds; with no stored startTime the default is the current time,
        // so the result is about 0.
        return System.currentTimeMillis() - start;
    }

    public String getHeadPicName(SocializeUser user) {
        String headFileName = "head";
        String displayName = user.getDisplayName();
        int displayId = 1;
        if (displayName != null) {
            // The picture number comes from the display name's hash, so a given name always maps
            // to the same file: a hash of 112 gives 1 + 112 % 55 = 3, i.e. head3. A null name gets
            // head1.
            int apl = (displayName.hashCode());
            displayId = 1 + Math.abs(apl) % 55;
        }
        headFileName = headFileName + displayId;
        return headFileName;
    }

    /**
     * 获取金币数
     */
    public int getSavingCoins() {
        return PrefsUtil.getInteger(settings, "savingCoins", 0);
    }

    /**
     * 获取星星数
     */
    public int getStars() {
        return PrefsUtil.getInteger(settings, "stars", 0);
    }

    /**
     * 获取保存的超级无限生命有效期到什么时候
     */
    public long getUnlimitedLifeExpireTime() {
        return PrefsUtil.getLong(settings, "unlimitedLifeExpireTime", 0);
    }

    /**
     * Used by saveUser so a null Integer field is stored as 0 instead of failing on unboxing.
     */
    public final int unboxOrZero(Integer data) {
        return data != null ? data : 0;
    }

    public boolean hasInitReward(BoosterType type) {
        // Each booster type has its own flag key, e.g. code X gives init_reward_X; a missing flag
        // reads as false.
        return getBoolean("init_reward_" + type.code, false);
    }

    /**
     * 累计booster道具数量
     */
    public void addBooster(BoosterType type, int delta) {
        // No lower bound: a negative delta larger than the stored count leaves a negative count.
        int count = PrefsUtil.getInteger(settings, type.code, 0);
        count += delta;

        PrefsUtil.putInteger(settings, type.code, count, true);
    }

    public final SocializeUser readSocializeUser() {
        SocializeUser user = new SocializeUser();

        //大部分用户基本信息
        user.setId((StringUtil.parseInt(PrefsUtil.getString(settings, "id", "0"))));
        user.setChannalUserId(PrefsUtil.getString(settings, "channalUserId", null));
        user.setChannalCode(PrefsUtil.getString(settings, "channalCode", null));
        user.setUsername(PrefsUtil.getString(settings, "username", null));
        user.setDisplayName(PrefsUtil.getString(settings, "displayName", null));
        user.setGender(PrefsUtil.getInteger(settings, "gender", 0));
        user.setPassLevel(PrefsUtil.getInteger(settings, "passLevel", 0));
        user.setChallengeLevel(PrefsUtil.getInteger(settings, "challengeLevel", 0));
        user.setScore(PrefsUtil.getInteger(settings, "score", 0));
        user.setCoin(PrefsUtil.getInteger(settings, "coins", 0));
        user.setStar(PrefsUtil.getInteger(settings, "stars", 0));
        user.setSavingCoin(PrefsUtil.getInteger(settings, "savingCoins", 0));
        user.setHeadPicFileName(PrefsUtil.getString(settings, "headPicFileName", null));
        user.setRemoveAd(PrefsUtil.getInteger(settings, "removeAd", 0));
        user.setBeginnerPack(PrefsUtil.getInteger(settings, "beginnerPack", 0));
        user.setCrack(PrefsUtil.getInteger(settings, "crack", 0));
        user.setVip(PrefsUtil.getInteger(settings, "vip", 0));
        user.setOnlineTime(PrefsUtil.getString(settings, "onlineTime", "00:00:00"));
        //统计数
        user.setSuccTimes(PrefsUtil.getInteger(settings, "succTimes", 0));
        user.setFailTimes(PrefsUtil.getInteger(settings, "failTimes", 0));
        user.setTotalTimes(PrefsUtil.getInteger(settings, "totalTimes", 0));
        //读取道具配置信息
        BoosterType[] values = BoosterType.values();
        // Builds a code:count list joined by ";" over every booster type, e.g. "X:2;Y:0", and the
        // trailing ";" is cut below; this is the same form that saveUser parses back.
        String fileStr = "";
        for (BoosterType boosterType : values) {
            int count = PrefsUtil.getInteger(settings, boosterType.code, 0);
            fileStr = fileStr + boosterType.code + ":" + count + ";";
        }
        if (fileStr.endsWith(";")) {
            fileStr = fileStr.substring(0, fileStr.length() - 1);
        }
        user.setBoosterInfo(fileStr);
        return user;
    }

    public GameUser readUserState() {
        // Keys never written fall back to 0 or false, language to an empty string and currRoomName
        // to roomA.
        GameUser user = new GameUser();
        //大部分用户基本信息
        user.user = readSocializeUser();
        //游戏相关
        user.lives = PrefsUtil.getInteger(settings, "lives", 0);
        user.initLives = PrefsUtil.getBoolean(settings, "initLives", false);
        user.lastPlayTime = PrefsUtil.getLong(settings, "lastPlayTime", 0);
        user.lastLostLifeTime = PrefsUtil.getLong(settings, "lastLostLifeTime", 0);
        user.comment = PrefsUtil.getInteger(settings, "comment", 0);

        //读取系统设置相关的 语言
        user.language = PrefsUtil.getString(settings, "language", "");
        //读取当前所在的户型room
        user.currRoomName = PrefsUtil.getString(settings, "currRoomName", "roomA");
        // Booster counts are loaded twice, once into the boosterInfo text through
        // readSocializeUser and once into this map.
        for (BoosterType boosterType : BoosterType.values()) {
            int count = PrefsUtil.getInteger(settings, boosterType.code, 0);
            user.boosterCounts.put(boosterType, count);
        }
        return user;
    }

    public void saveUser(GameUser user) {
        SocializeUser currUser = user.user;
        Logger.log("saveCurrUser() - user=" + currUser);
        PrefsUtil.putInteger(settings, "id", unboxOrZero(currUser.getId()), false);
        PrefsUtil.putString(settings, "channalUserId", nullToEmpty(currUser.getChannalUserId()), false);
        PrefsUtil.putString(settings, "channalCode", nullToEmpty(currUser.getChannalCode()), false);
        PrefsUtil.putString(settings, "username", nullToEmpty(currUser.getUsername()), false);
        PrefsUtil.putString(settings, "displayName", nullToEmpty(currUser.getDisplayName()), false);
        PrefsUtil.putInteger(settings, "gender", unboxOrZero(currUser.getGender()), false);
        PrefsUtil.putInteger(settings, "passLevel", unboxOrZero(currUser.getPassLevel()), false);
        PrefsUtil.putInteger(settings, "challengeLevel", unboxOrZero(currUser.getChallengeLevel()), false);
        PrefsUtil.putInteger(settings, "score", unboxOrZero(currUser.getScore()), false);
        PrefsUtil.putInteger(settings, "coins", unboxOrZero(currUser.getCoin()), false);
        PrefsUtil.putInteger(settings, "stars", unboxOrZero(currUser.getStar()), false);
        PrefsUtil.putInteger(settings, "savingCoins", unboxOrZero(currUser.getSavingCoin()), false);
        PrefsUtil.putString(settings, "headPicFileName", nullToEmpty(currUser.getHeadPicFileName()), false);
        PrefsUtil.putInteger(settings, "removeAd", unboxOrZero(currUser.getRemoveAd()), false);
        PrefsUtil.putInteger(settings, "beginnerPack", unboxOrZero(currUser.getBeginnerPack()), false);
        PrefsUtil.putInteger(settings, "crack", unboxOrZero(currUser.getCrack()), false);
        PrefsUtil.putInteger(settings, "vip", unboxOrZero(currUser.getVip()), false);
        PrefsUtil.putString(settings, "onlineTime", nullToEmpty(currUser.getOnlineTime()), false);
        //统计数
        PrefsUtil.putInteger(settings, "succTimes", unboxOrZero(currUser.getSuccTimes()), false);
        PrefsUtil.putInteger(settings, "failTimes", unboxOrZero(currUser.getFailTimes()), false);
        PrefsUtil.putInteger(settings, "totalTimes", unboxOrZero(currUser.getTotalTimes()), false);
        String boosterInfo = currUser.getBoosterInfo();
        // boosterInfo is split on ";" into code:count parts, e.g. "X:2;Y:0" puts X=2 and Y=0; a
        // single "X:2" without ";" takes the branch below, and parts without ":" are skipped.
        if (boosterInfo != null) {
            try {
                if (!"".equals(boosterInfo)) {
                    if (boosterInfo.contains(";")) {
                        String[] split = boosterInfo.split(";");
                        for (String s : split) {
                            if (s.contains(":")) {
                                String[] split1 = s.split(":");
                                String boosterType = split1[0];
                                // A count that is not a number, or a part like "X:" with nothing
                                // after the colon, throws; the catch below ends the loop there and
                                // keeps the parts already written.
                                int count = Integer.parseInt(split1[1]);
                                PrefsUtil.putInteger(settings, boosterType, count, false);
                            }
                        }
                    } else if (boosterInfo.contains(":")) {
                        String[] split = boosterInfo.split(":");
                        String boosterType = split[0];
                        int count = Integer.parseInt(split[1]);
                        PrefsUtil.putInteger(settings, boosterType, count, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //游戏相关
        PrefsUtil.putInteger(settings, "lives", user.lives, false);
        PrefsUtil.putBoolean(settings, "initLives", user.initLives, false);
        PrefsUtil.putLong(settings, "lastPlayTime", user.lastPlayTime, false);
        PrefsUtil.putLong(settings, "lastLostLifeTime", user.lastLostLifeTime, false);
        PrefsUtil.putInteger(settings, "comment", user.comment, false);
        //语言设置
        PrefsUtil.putString(settings, "language", user.language, false);
        //读取当前所在的户型room
        PrefsUtil.putString(settings, "currRoomName", user.currRoomName, false);
        // Written after boosterInfo, so for any type present in boosterCounts the map's count wins
        // over the text.
        for (BoosterType boosterType : BoosterType.values()) {
            Integer count = user.boosterCounts.get(boosterType);
            if (count != null) {
                PrefsUtil.putInteger(settings, boosterType.code, count, false);
            }
        }
        // Every put in this method passes false; this one flush writes the whole batch to storage.
        settings.flush();
    }

    /**
     * 设置多少booster道具
     */
    public void setBoosterCount(BoosterType type, int count) {
        // Overwrites the count, unlike addBooster, which adds to it.
        PrefsUtil.putInteger(settings, type.code, count, true);
    }

    /**
     * 设置金币数量
     */
    public void setCoins(int coins) {
        // spendCoins calls this after clamping at zero, but the setter itself accepts any value,
        // negative included.
        PrefsUtil.putInteger(settings, "coins", coins, true);
    }

    /**
     * 设置生命数
     */
    public void setLives(int lives) {
        PrefsUtil.putInteger(settings, "lives", lives, true);
    }

    /**
     * 设置游戏金币数量
     */
    public void setSavingCoins(int savingCoins) {
        // savingCoins is a separate key from coins and is read back by getSavingCoins.
        PrefsUtil.putInteger(settings, "savingCoins", savingCoins, true);
    }

    /**
     * 设置游戏星星上数量
     */
    public void setStars(int stars) {
        // readSocializeUser reads this same key into the user's star field.
        PrefsUtil.putInteger(settings, "stars", stars, true);
    }
}
