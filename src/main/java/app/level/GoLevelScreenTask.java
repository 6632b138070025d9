/*
 * Runnable that stops the current music, then asks the game frame to open the level screen,
 * passing the board's level number under the key positionLevel.
 */
package app.level;

import cn.lorrolix.screens.LevelScreen;

import java.util.HashMap;

import app.util.SoundPlayer;

public class GoLevelScreenTask implements Runnable {

	public final LevelContext context;

	public GoLevelScreenTask(LevelContext context) {
		this.context = context;
	}

	@Override
	public void run() {

		SoundPlayer.stopMusic();
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("positionLevel", context.game.board.levelNumber);
		context.vGame.goScreen(LevelScreen.class,params);
		
	}
}
