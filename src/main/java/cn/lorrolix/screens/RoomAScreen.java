/*
 * A BuildScreen that differs only in the room it shows, which here is roomA.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * The build screen of room A (roomA), opened from the level map's room button and the room choice.
 */
public class RoomAScreen extends BuildScreen {
	public RoomAScreen(VGame game) {
		super(game);
		roomName = "roomA";
	}
}
