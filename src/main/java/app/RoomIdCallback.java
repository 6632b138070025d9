/*
 * On a successful result, gives the room the Integer id from the response and saves it through
 * RoomStore; a failure changes nothing.
 */
package app;

import cn.lorrolix.restful.entity.BuildRoom;

import app.scene.RoomStore;
import app.rest.ResultCallback;

public class RoomIdCallback implements ResultCallback {

	public final BuildRoom room;

	public RoomIdCallback(BuildRoom room){
		this.room = room;
	}
	@Override
	public void callback(ResultCallback.CallbackResult ret) {
		if (ret.success) {
			Integer remoteId = (Integer)ret.data;
			room.setId(remoteId);
			RoomStore.getInstance().saveRoom(room);
		}

	}

}
