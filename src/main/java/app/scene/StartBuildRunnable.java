/*
 * Starts a build step. It plays a sound, fades out the step's current actor unless it is a
 * "Remove" step, charges the star cost and refreshes the counters. It then adds a new BuildEntry
 * with a finish time and saves a rebuilt BuildRoom holding the sorted step list. Finally it stores
 * the room as the user's current room and reloads the map.
 */
package app.scene;

import app.AdWrapper;
import app.UserStore;
import app.user.GameUser;
import app.util.SoundPlayer;
import cn.lorrolix.restful.entity.BuildRoom;

import java.util.Collections;
import java.util.List;

public class StartBuildRunnable implements Runnable {

    public final BuildPanel map;
    public final BuildStepDef build;

    public StartBuildRunnable(BuildPanel map, BuildStepDef build){
        this.map = map;
        this.build = build;
    }

    @Override
    public void run() {
        SoundPlayer.play("game/sound.build.cancel");
        if(!build.type.equals("Remove")){
            map.fadeOutActor(map.findActor("" + build.id));
        }

        UserStore userStore = UserStore.getInstance();
        int stars = userStore.getStars();
        // The star balance stops at 0: 30 stars and a cost of 50 leave 0.
        stars = stars - build.starCost;
        if(stars < 0){
            stars = 0;
        }
        userStore.setStars(stars);
        BuildPanel.refreshCounters(map);

        BuildEntry entry = new BuildEntry();
        entry.id = build.id;
        entry.stage = map.pendingStep;
        entry.def = build;

        RoomStore store = RoomStore.getInstance();
        BuildRoom room = store.getRoom(build.room.name);
        // The new room copies id, user id, name and history from the stored one, so only its
        // current steps differ.
        BuildRoom newRoom = new BuildRoom();
        newRoom.setId(room.getId());
        newRoom.setUserId(room.getUserId());
        newRoom.setRoomName(build.room.name);
        newRoom.setHistorySteps(room.getHistorySteps());
        List<BuildEntry> entries = store.getSteps(room);
        BuildStepDef step = store.getStep(build.room.name, entry.id);
        // The value is in milliseconds despite its name: 10 minutes gives 600000.
        long minutes = step.minutes *60*1000;
        //建造时间8折
        if(AdWrapper.getInstance().getOnlineVip2() == 1){
            minutes *= 0.8f;
        }
        entry.finishTime = System.currentTimeMillis() + minutes;

        entries.add(entry);
        // Entries are sorted with FinishingStepComparator before countSteps turns them into the
        // room's current steps.
        Collections.sort(entries, new FinishingStepComparator(store));
        newRoom.setCurrentSteps(store.countSteps(entries));
        store.saveRoom(newRoom);


        GameUser gameUser = UserStore.getInstance().readUserState();
        gameUser.currRoomName = build.room.name;
        UserStore.getInstance().saveUser(gameUser);

        // The reload comes last, after room and user state are saved.
        BuildPanel.reloadRoom(map);
    }
}
