/*
 * Picks a room group and a reminder image from a content group, using one of two actor-name pairs
 * fixed by mode at construction.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class RoomViews {
	/**
	 * Fixed per instance, and bindActors is its only reader.
	 */
	public final int mode;

	public Group roomGroup;
	public Image remindImage;

	public RoomViews(int mode) {
		this.mode = mode;
	}

	/**
	 * Mode 0 reads contentGroup and loading, and other modes read roomAGroup and newRoomRemind.

	 */
	public void bindActors(Group contentGroup) {
		switch(mode) {
		case 0:
			// Group.findActor searches descendants, so a nested actor named contentGroup is found
			// inside the passed group. A missing name leaves the field null, and an actor of
			// another type fails the cast.
			this.roomGroup = (Group)contentGroup.findActor("contentGroup");
			this.remindImage = (Image)contentGroup.findActor("loading");
			ImageButton closeBtn = (ImageButton)contentGroup.findActor("close");
			break;
		default:
			this.roomGroup = (Group)contentGroup.findActor("roomAGroup");
			this.remindImage = (Image)contentGroup.findActor("newRoomRemind");

			ImageButton closeBtn1 = (ImageButton)contentGroup.findActor("close");
		}
	}
}
