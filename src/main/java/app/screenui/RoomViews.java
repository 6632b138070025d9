package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class RoomViews {
	public final int mode;

	public Group contentGroup;
	public Image imgLoading;

	public RoomViews(int mode) {
		this.mode = mode;
	}

	/**
	 * The parameter shadows the field, so this. is needed to store into it. Mode 0 reads
	 * contentGroup and loading, and other modes read roomAGroup and newRoomRemind.
	 */
	public void bindActors(Group contentGroup) {
		switch(mode) {
		case 0:
			this.contentGroup = (Group)contentGroup.findActor("contentGroup");
			this.imgLoading = (Image)contentGroup.findActor("loading");
			ImageButton closeBtn = (ImageButton)contentGroup.findActor("close");
			break;
		default:
			this.contentGroup = (Group)contentGroup.findActor("roomAGroup");
			this.imgLoading = (Image)contentGroup.findActor("newRoomRemind");
			ImageButton closeBtn1 = (ImageButton)contentGroup.findActor("close");
		}
	}
}
