/*
 * Tracks a once-per-day challenge kept in the shared settings Preferences. getInstance creates the
 * singleton lazily and calls startNewDay on each call, so the first call on a new calendar day
 * zeroes the day's counters and stores five fresh random levels. Counts are read back from
 * settings, and the remaining time counts down to 23:59:59 of the current day.
 */
package app;

import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rewards.DayRewardData;
import app.config.RewardEntry;
import util.PrefsUtil;

public class DailyChallenge {
    public static DailyChallenge instance;
    public static int dailyChallengeLimit = 2;
    public DateFormat dayFormat;
    public DateFormat timeFormat;
    public Preferences prefs;
    /**
     * Each holds one coin entry: 10 coins for the small reward and 118 for the large.
     */
    public DayRewardData smallReward;
    public DayRewardData largeReward;

    public DailyChallenge() {
        dayFormat = new SimpleDateFormat("yyyyMMdd");
        timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        prefs = UserStore.getInstance().settings;
        smallReward = new DayRewardData(1);
        largeReward = new DayRewardData(2);
        List<RewardEntry> smallRewards = new ArrayList<>();
        smallRewards.add(new RewardEntry(RewardType.coin, 10));
        List<RewardEntry> largeRewards = new ArrayList<>();
        largeRewards.add(new RewardEntry(RewardType.coin, 118));
        smallReward.rewards = smallRewards;
        largeReward.rewards = largeRewards;
    }

    public synchronized static DailyChallenge getInstance() {
        if (instance == null) {
            instance = new DailyChallenge();
        }
        // Runs even for an existing instance, so a process left running past midnight resets on
        // its next call.
        instance.startNewDay();
        return instance;
    }

    /**
     * On the first use of a day: no rounds, no wins and five new levels (settings dailyChallengeDate,
     * dailyChallengeLevels: the comma list of the day's levels, in play order).
     */
    public void startNewDay() {
        String today = dayFormat.format(new Date());
        // If the lookup yields the null default, as before any day is stored, equals is false and
        // the reset runs then too.
        if (!today.equals(PrefsUtil.getString(prefs, "dailyChallengeDate", null))) {
            PrefsUtil.putString(prefs, "dailyChallengeDate", today, false);
            PrefsUtil.putInteger(prefs, "dailyChallengeTimes", 0, false);
            PrefsUtil.putInteger(prefs, "dailyChallengeFinishedCount", 0, false);
            PrefsUtil.putString(prefs, "dailyChallengeLevels", joinWithComma(pickRandomNumbers()), true);
        }
    }

    public int getFinishedCount() {
        return PrefsUtil.getInt(prefs, "dailyChallengeFinishedCount", 0);
    }

    public int getTimes() {
        return PrefsUtil.getInt(prefs, "dailyChallengeTimes", 0);
    }

    public String getRemainingTime() {
        try {
            Date now = new Date();
            String currentDay = dayFormat.format(now);
            // End of day is today's date plus 235959; at 22:30:00 the gap is 5,399,000 ms, shown
            // as 01:29:59. Any exception gives an empty string.
            String endTime = currentDay + "235959";
            Date endDate = timeFormat.parse(endTime);
            long diffMs = endDate.getTime() - now.getTime();
            return formatDuration(diffMs);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Picks one level from each of five bands, 51-200, 201-350, 351-500, 501-700 and 701-2500,
     * skipping multiples of 20; the bands do not overlap, so the five values ascend.
     */
    public final List<Integer> pickRandomNumbers() {
        List<Integer> result = new ArrayList<>();

        List<Integer> range1 = new ArrayList<>();
        for (int k = 51; k <= 200; k++) {
            if (k % 20 != 0) range1.add(k);
        }
        // MathUtils.random(int, int) includes both ends, hence size() - 1 as the top index; this
        // band keeps 142 of 150 numbers, dropping 60, 80 and so on up to 200.
        result.add(range1.get(MathUtils.random(0, range1.size() - 1)));

        List<Integer> range2 = new ArrayList<>();
        for (int k = 201; k <= 350; k++) {
            if (k % 20 != 0) range2.add(k);
        }
        result.add(range2.get(MathUtils.random(0, range2.size() - 1)));

        List<Integer> range3 = new ArrayList<>();
        for (int k = 351; k <= 500; k++) {
            if (k % 20 != 0) range3.add(k);
        }
        result.add(range3.get(MathUtils.random(0, range3.size() - 1)));

        List<Integer> range4 = new ArrayList<>();
        for (int k = 501; k <= 700; k++) {
            if (k % 20 != 0) range4.add(k);
        }
        result.add(range4.get(MathUtils.random(0, range4.size() - 1)));

        List<Integer> range5 = new ArrayList<>();
        for (int k = 701; k <= 2500; k++) {
            if (k % 20 != 0) range5.add(k);
        }
        result.add(range5.get(MathUtils.random(0, range5.size() - 1)));

        return result;
    }

    public final String formatDuration(long millis) {
        // For 5,399,000 ms: 5399 s gives 5399 / 3600 = 1 hour, 89 % 60 = 29 minutes and 59
        // seconds; any field below 10 gets a leading zero.
        int totalSeconds = (int) (millis / 1000L);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;

        StringBuilder sb = new StringBuilder();
        sb.append(hours < 10 ? "0" : "").append(hours).append(":");
        sb.append(minutes < 10 ? "0" : "").append(minutes).append(":");
        sb.append(seconds < 10 ? "0" : "").append(seconds);

        return sb.toString();
    }

    /**
     * Appends a comma after each value and cuts the last one, so [120, 230] gives 120,230. Values
     * must be non-empty: for an empty list substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public final String joinWithComma(List<Integer> values) {
        String result = "";
        for (Integer v : values) {
            result = result + v + ",";
        }
        return result.substring(0, result.length() - 1);
    }
}
