/*
 * Runnable that restarts the remembered music track at the stored volume, if one is set, then
 * calls the board owner's resume event.
 */
package app.level;

import app.util.SoundPlayer;

public class ResumeGameTask implements Runnable {
	public final LevelContext context;

	public ResumeGameTask(LevelContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		
		if(SoundPlayer.currentMusic!=null){
			SoundPlayer.playMusic(SoundPlayer.currentMusic, SoundPlayer.musicVolume, false);
		}
		
		context.game.board.owner.eventResume();
	}
}
