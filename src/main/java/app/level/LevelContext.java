/*
 * Groups the game context with shortcuts to its board and frame, both read once when the context
 * is built.
 */
package app.level;

import cn.lorrolix.frame.VGame;

import app.game.elements.Board;
import app.game.elements.GameContext;

public class LevelContext {
	public GameContext game;
	public VGame vGame;
	
	public Board session;
	
	public LevelContext(GameContext context) {
		this.game = context;
		this.session = context.board;
		this.vGame = context.game;
	}
}
