/*
 * Builds a fixed card: the room picture with its progress percentage, read once from RoomStore at
 * construction, so newer progress needs a new button.
 */
package app.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.util.UiBinder;
import app.util.UiUtil;

/**
 * A room's card in the room choice: its picture (roomCommon/&lt;roomName&gt;) with its build progress.
 */
public class RoomButton extends Group {
	public final String roomName;

	public RoomButton(String roomName) {
		this.roomName = roomName;
		Image image = UiUtil.createImage("roomCommon/" + roomName);
		// getRoomConfig parses the room file and the saved progress on each call; 3 of 7 steps
		// finished reads "42%".
		Label progress = new Label(RoomStore.getInstance().getRoomConfig(roomName).progress + "%",
				new Label.LabelStyle(UiBinder.font(), Color.WHITE));
		progress.setAlignment(Align.center);
		// With the image's width and centred text, the label sits centred along the picture's
		// bottom edge.
		progress.setWidth(image.getWidth());
		setSize(image.getWidth(), image.getHeight());
		addActor(image);
		addActor(progress);
	}
}
