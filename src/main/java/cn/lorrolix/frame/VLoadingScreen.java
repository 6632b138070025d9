/*
 * Serves as the base for loading screens. It carries only the screen to load, which VGame.goScreen
 * sets before the loading screen's own resources are queued.
 */
package cn.lorrolix.frame;

/**
 * A screen shown while the resources of {@link #loadScreen} load (VGame.goScreen). When loading is
 * done it calls game.setScreen(loadScreen, false) and game.unloadPrevResources(), and once its own
 * leaving animation ends, game.hidePrevScreen(); until then it is drawn over the new screen.
 */
public abstract class VLoadingScreen extends VScreen {
	/** The screen being loaded; its setContextMap and initProperties have run already. */
	public VScreen loadScreen;

	public VLoadingScreen(VGame game) {
		super(game);
	}
}
