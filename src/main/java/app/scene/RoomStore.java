/*
 * Keeps room definitions and player progress apart. getRoomDef parses a room's XML on every call,
 * findRoom reads the stored JSON, and getRoomConfig joins the two into what is finished, what is
 * building and what may start next. saveRoom merges the server id with what is stored and writes
 * the JSON back. It then calls upload, whose response handling moves to the render thread. The
 * posting set is shared between saves and those callbacks.
 */
package app.scene;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.XmlReader;
import com.google.gson.Gson;

import app.RoomIdCallback;
import app.UserStore;
import app.rest.AppState;
import app.rest.ResultCallback;
import app.util.ConfigHolder;
import cn.lorrolix.restful.entity.BuildRoom;
import display.ScreenSize;
import util.PrefsUtil;
import v4.Logger;
import v4.StringUtil;

/**
 * The rooms: their definitions and the player's build progress and role positions.
 * <p>
 * A room is defined in {@code rooms/<roomName>.xml}:
 * <pre>
 * &lt;Room name="roomA"&gt;
 *   &lt;Role name="roleA1" x="180" y="300"/&gt;            (role template name and first position)
 *   &lt;Step id="1" type="Remove|Build" actorNames="roomA_trash[,stage2...]" starCost="1" coinCost="50"
 *         minutes="1" beforeId="0" afterId="0" replacedStepId="0"/&gt;
 * &lt;/Room&gt;
 * </pre>
 * Steps are built one at a time in document order: while none is being built, the first step not
 * finished (nor replaced by a finished one) can be started. The progress is kept as a BuildRoom (JSON) per room in the
 * preferences {@code <SCREEN_NAME>_buildRoom} (key {@code room_<roomName>}; role positions
 * {@code role_<name>} = "x,y"): historySteps "id:stage,..." and currentSteps "id:stage:finishTime,...".
 * Each save is also sent to the record server at the setting URL_BUILD_ROOM once the player has a
 * server id: POST first (RoomIdCallback stores the id it answers), PUT afterwards.
 */
public class RoomStore {
	public static final String URL_KEY = "URL_BUILD_ROOM";
	private static RoomStore instance;

	public final Preferences prefs;
	private final Set<String> posting = new HashSet<String>();

	public RoomStore() {
		// One preferences file per screen name holds every room and every role position.
		prefs = Gdx.app.getPreferences(ScreenSize.SCREEN_NAME + "_buildRoom");
	}

	/**
	 * Created on first call; synchronized so that two threads cannot create two stores.
	 */
	public static synchronized RoomStore getInstance() {
		if (instance == null) {
			instance = new RoomStore();
		}
		return instance;
	}

	// ---- definitions ----

	public RoomConfig.Room getRoomDef(String roomName) {
		RoomConfig.Room room = new RoomConfig.Room();
		room.name = roomName;
		FileHandle file = Gdx.files.internal("rooms/" + roomName + ".xml");
		// A missing file yields a room with no roles and no steps, which getRoomConfig reports as
		// 100 percent.
		if (!file.exists()) {
			Logger.warn("RoomStore - missing " + file.path());
			return room;
		}
		XmlReader.Element root = new XmlReader().parse(file);
		for (XmlReader.Element e : root.getChildrenByName("Role")) {
			// x and y default to 0 when absent.
			room.roles.add(new RoleSpawn(e.getAttribute("name"), e.getFloatAttribute("x", 0), e.getFloatAttribute("y", 0)));
		}
		for (XmlReader.Element e : root.getChildrenByName("Step")) {
			BuildStepDef def = new BuildStepDef();
			// id and actorNames have no default, so a Step that lacks either one makes the
			// XmlReader element throw.
			def.id = e.getIntAttribute("id");
			def.type = e.getAttribute("type", "Build");
			def.room = room;
			// Stages are comma separated: "a,b" gives two stages with indexes 0 and 1, which
			// bounds the stages that parse accepts.
			def.actorNames = e.getAttribute("actorNames").split(",");
			def.starCost = e.getIntAttribute("starCost", 0);
			def.coinCost = e.getIntAttribute("coinCost", 0);
			def.minutes = e.getIntAttribute("minutes", 0);
			def.beforeId = e.getIntAttribute("beforeId", 0);
			def.afterId = e.getIntAttribute("afterId", 0);
			def.replacedStepId = e.getIntAttribute("replacedStepId", 0);
			room.steps.add(def);
		}
		return room;
	}

	public BuildStepDef getStep(String roomName, int id) {
		// Parses the room file again for every lookup.
		return find(getRoomDef(roomName), id);
	}

	/**
	 * Linear search: the first step with a matching id wins, and null means none matched.
	 */
	private static BuildStepDef find(RoomConfig.Room room, int id) {
		for (BuildStepDef def : room.steps) {
			if (def.id == id) {
				return def;
			}
		}
		return null;
	}

	/** The room's definition with the player's progress. */
	public RoomConfig getRoomConfig(String roomName) {
		RoomConfig c = new RoomConfig();
		c.room = getRoomDef(roomName);
		BuildRoom saved = findRoom(roomName);
		// History entries carry no finish time; the current entries parsed next do.
		c.initialSteps = parse(c.room, saved.getHistorySteps(), false);
		c.buildSteps = parse(c.room, saved.getCurrentSteps(), true);
		Set<Integer> done = new HashSet<Integer>();
		for (BuildEntry e : c.initialSteps) {
			done.add(e.id);
			// A finished step also marks the step it replaced as done, so replaced steps count as
			// finished and are never offered.
			done.add(e.def.replacedStepId);
		}
		for (BuildStepDef def : c.room.steps) {
			if (done.contains(def.id)) {
				c.finishedSteps++;
			} else if (c.newBuildSteps.isEmpty() && c.buildSteps.isEmpty()) {
				// With steps 1, 2 and 3, step 1 finished and nothing building, only step 2 is
				// offered.
				c.newBuildSteps.add(def);
			}
		}
		c.totalSteps = c.room.steps.size();
		// Integer division rounds down, so 3 of 7 gives 42; a room without steps shows 100.
		c.progress = c.totalSteps > 0 ? c.finishedSteps * 100 / c.totalSteps : 100;
		return c;
	}

	// ---- progress ----

	/** The saved progress of the room; a new one when there is none. */
	public synchronized BuildRoom findRoom(String roomName) {
		// When nothing is saved, callers get a fresh BuildRoom holding only its name, never null.
		String json = prefs.getString("room_" + roomName, null);
		BuildRoom room = json != null ? new Gson().fromJson(json, BuildRoom.class) : null;
		if (room == null) {
			room = new BuildRoom();
			room.setRoomName(roomName);
		}
		return room;
	}

	public BuildRoom getRoom(String roomName) {
		return findRoom(roomName);
	}

	/** Keeps the room's progress and sends it to the server. */
	public synchronized void saveRoom(BuildRoom room) {
		BuildRoom stored = findRoom(room.getRoomName());
		// If the incoming room has an id and the stored one has none, the server's answer is being
		// recorded.
		if (room.getId() != null && stored.getId() == null) {
			// The server's id for a room sent earlier: it joins the progress saved since.
			stored.setId(room.getId());
			// The stored copy, now carrying that id, is what gets saved, so progress saved after
			// the POST is kept.
			room = stored;
		} else if (room.getId() == null) {
			// Without an id, the stored id is carried over so the upload is a PUT rather than
			// another POST.
			room.setId(stored.getId());
		}
		// The player's id comes from the user settings, with "0" when absent; only a positive id
		// is stamped, and upload sends nothing without one.
		int userId = StringUtil.parseInt(PrefsUtil.getString(UserStore.getInstance().settings, "id", "0"));
		if (userId > 0) {
			room.setUserId(userId);
		}
		// The local copy is written before sending, so it stays even when the request fails.
		PrefsUtil.putString(prefs, "room_" + room.getRoomName(), new Gson().toJson(room), true);
		upload(room);
	}

	/** The steps being built. */
	public List<BuildEntry> getSavedSteps(BuildRoom room) {
		return parse(getRoomDef(room.getRoomName()), room.getCurrentSteps(), true);
	}

	public List<BuildEntry> getSteps(BuildRoom room) {
		return getSavedSteps(room);
	}

	/** The finished steps. */
	public List<BuildEntry> getHistory(BuildRoom room) {
		return parse(getRoomDef(room.getRoomName()), room.getHistorySteps(), false);
	}

	/** The steps being built as currentSteps: "id:stage:finishTime,...". */
	public String countSteps(List<BuildEntry> entries) {
		// Entries (4, stage 1, 5000) and (7, stage 0, 0) give "4:1:5000,7:0:0"; an empty list
		// gives "".
		StringBuilder sb = new StringBuilder();
		for (BuildEntry e : entries) {
			sb.append(sb.length() > 0 ? "," : "").append(e.id).append(':').append(e.stage).append(':').append(e.finishTime);
		}
		return sb.toString();
	}

	public String sumSteps(List<BuildEntry> entries) {
		return countSteps(entries);
	}

	/**
	 * Reads "id:stage[:finishTime]" items, and timed decides whether the third field is read.
	 */
	private static List<BuildEntry> parse(RoomConfig.Room room, String steps, boolean timed) {
		List<BuildEntry> list = new ArrayList<BuildEntry>();
		if (steps == null || steps.isEmpty()) {
			return list;
		}
		for (String item : steps.split(",")) {
			String[] p = item.split(":");
			BuildEntry e = new BuildEntry();
			e.id = StringUtil.parseInt(p[0]);
			// A missing stage reads as 0.
			e.stage = p.length > 1 ? StringUtil.parseInt(p[1]) : 0;
			e.finishTime = timed && p.length > 2 ? Long.parseLong(p[2].trim()) : 0;
			e.def = find(room, e.id);
			// Items whose id is not in the room, or whose stage lies outside actorNames, are
			// dropped with a warning, for example stage 1 of a one-stage step.
			if (e.def != null && e.stage >= 0 && e.stage < e.def.actorNames.length) {
				list.add(e);
			} else {
				Logger.warn("RoomStore - unknown step " + item + " in " + room.name);
			}
		}
		return list;
	}

	// ---- roles ----

	/** Where the role was last put, or null. */
	public Vector2 getRolePosition(String roleName) {
		// Nothing stored gives "", which splits into one part, so the result is null; "12.5,40.0"
		// gives (12.5, 40).
		String[] xy = prefs.getString("role_" + roleName, "").split(",");
		return xy.length == 2 ? new Vector2(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])) : null;
	}

	public void placeRole(String roleName, float x, float y) {
		// Stored as "x,y" in Java's float text form, which is the form getRolePosition parses.
		PrefsUtil.putString(prefs, "role_" + roleName, x + "," + y, true);
	}

	public void onRoleEntered(String roleName, float x, float y) {
		placeRole(roleName, x, y);
	}

	// ---- server ----

	private void upload(final BuildRoom room) {
		final String url = ConfigHolder.getInstance().values.get(URL_KEY);
		// Nothing is sent without a URL setting, a network backend and a positive user id.
		if (url == null || Gdx.net == null || room.getUserId() == null || room.getUserId() <= 0) {
			return;
		}
		final boolean create = room.getId() == null;
		// Only one POST per room is in flight; a save of a room that has no id while its POST is
		// pending is only written locally.
		if (create && !posting.add(room.getRoomName())) {
			return;
		}
		Net.HttpRequest request = new Net.HttpRequest(create ? Net.HttpMethods.POST : Net.HttpMethods.PUT);
		// A PUT addresses the record by its id appended to the URL.
		request.setUrl(create ? url : url + "/" + room.getId());
		request.setHeader("X-API-Key", AppState.config.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);
		request.setContent(new Gson().toJson(room));
		final ResultCallback.CallbackResult result = new ResultCallback.CallbackResult();
		result.message = "error";
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse response) {
				int status = response.getStatus().getStatusCode();
				String body = response.getResultAsString();
				// Only a POST reads the body, where the new id is expected.
				result.data = create && body != null ? StringUtil.parse(body.trim()) : null;
				// Success needs a 2xx status and, for a POST, a body that parsed.
				result.success = status >= 200 && status < 300 && (!create || result.data != null);
				result.message = result.success ? "success" : "failed,statusCode=" + status;
				done();
			}

			@Override
			public void failed(Throwable t) {
				result.message = "failed,msg=" + t.getMessage();
				done();
			}

			@Override
			public void cancelled() {
				result.message = "cancelled";
				done();
			}

			private void done() {
				if (!result.success) {
					Logger.warn("RoomStore - sending " + room.getRoomName() + " " + result.message);
				}
				// The outcome is handed to the render thread through postRunnable.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// Only a POST has follow-up: the room is freed for a later POST and the
						// result, even a failed one, goes to RoomIdCallback. A PUT's outcome is
						// only logged.
						if (create) {
							posting.remove(room.getRoomName());
							new RoomIdCallback(room).callback(result);
						}
					}
				});
			}
		});
	}
}
