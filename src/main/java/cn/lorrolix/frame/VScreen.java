/*
 * Serves as the base for game screens. It holds the VGame, one Stage on a FitViewport of the
 * virtual screen size and the batch that stage draws with, and it supplies empty hooks for
 * subclasses. Input goes through a multiplexer that checks the back keys before the stage. Each
 * frame runs in a fixed before, stage, after sequence, and dispose frees the stage and batch once.
 * The stage helpers need initStage to have run first.
 */
package cn.lorrolix.frame;

import app.util.UiBinder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import display.ScreenSize;

import java.util.Map;

import util.ScreenLoader;

/**
 * A game screen with one Stage of ScreenSize.width x ScreenSize.height. VGame drives the hooks in
 * this order: setContextMap, initProperties, loadResources, then (once the resources are loaded)
 * initStage (which calls initBatch), initScreenUIs, bindListeners, initAudios, show. Each frame:
 * clearScreen, beforeRender, stage act and draw, afterRender. Keys BACK and ESCAPE call back().
 */
public abstract class VScreen implements Screen {
	public final VGame game;
	public Stage stage;
	/**
	 * The batch is kept here because a Stage built with a given batch does not own it, so dispose
	 * must free it.
	 */
	private Batch batch;
	/**
	 * Guards dispose, which VGame's slots may reach more than once.
	 */
	private boolean disposed;

	public VScreen(VGame game) {
		this.game = game;
	}

	/** Data handed in by goScreen / setScreen; may be null. */
	public void setContextMap(Map<String, Object> contextMap) {
	}

	public void initProperties() {
	}

	/** Queues the resources listed for this screen class (ScreenLoader). */
	public void loadResources() {
		// Keyed by the runtime class name, so a subclass gets its own resource list, not its
		// parent's.
		ScreenLoader.getInstance().load(getClass().getName());
	}

	/** The batch the stage draws with; the screen disposes it. */
	public Batch initBatch() {
		return new SpriteBatch();
	}

	public void initStage() {
		// initBatch is the point to override for a custom batch; it runs once per initStage.
		batch = initBatch();
		stage = new Stage(new FitViewport(ScreenSize.width, ScreenSize.height), batch);
	}

	public void initScreenUIs() {
	}

	public void bindListeners() {
	}

	public void initAudios() {
	}

	/** Makes this screen's stage receive input, the back keys first. */
	public void setInputProcessor() {
		// The key adapter comes first in the multiplexer, so BACK and ESCAPE are consumed before
		// the stage sees them, while other keys pass through.
		InputAdapter backKeys = new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
					back();
					return true;
				}
				return false;
			}
		};
		// A new multiplexer replaces whatever processor was set before. It is installed from show,
		// after VGame has cleared input.
		Gdx.input.setInputProcessor(new InputMultiplexer(backKeys, stage));
	}

	@Override
	public void show() {
		// A subclass that overrides show must call this, or the screen gets no input.
		setInputProcessor();
	}

	@Override
	public void render(float delta) {
		clearScreen();
		renderStage(delta);
	}

	/** One frame without clearing: VGame draws a leaving loading screen this way over the new one. */
	public void renderStage(float delta) {
		beforeRender(delta);
		if (stage != null) {
			// Each stage applies its own viewport, since several screens may draw in one frame.
			stage.getViewport().apply();
			stage.act(delta);
			stage.draw();
		}
		afterRender(delta);
	}

	public void clearScreen() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	public void beforeRender(float delta) {
	}

	public void afterRender(float delta) {
	}

	/** The BACK / ESCAPE key. */
	public void back() {
	}

	/** Binds a layout (UiBinder) into a new group centred on the stage, and returns the group. */
	public Group bindUI(String path) {
		Group group = new Group();
		UiBinder.bind(group, path);
		// Centring uses the group's size after binding. Example: a 600-wide layout on a 720-wide
		// stage sits at x 60.
		group.setPosition((stage.getWidth() - group.getWidth()) / 2, (stage.getHeight() - group.getHeight()) / 2);
		stage.addActor(group);
		return group;
	}

	public <T extends Actor> T findActor(String name) {
		// Returns null if no actor has that name. The cast to T is unchecked and fails at the
		// caller on a mismatch.
		return stage.getRoot().findActor(name);
	}

	public void addActor(Actor actor) {
		stage.addActor(actor);
	}

	public Stage getStage() {
		return stage;
	}

	/** Switches touch input of the whole stage on or off (keys still work). */
	public void setCanTouch(boolean canTouch) {
		// A disabled root stops touch from reaching any child. Keys still reach back() through the
		// multiplexer's adapter.
		stage.getRoot().setTouchable(canTouch ? Touchable.enabled : Touchable.disabled);
	}

	public void setShowBannerBg(boolean show) {
		game.setShowBannerBg(show);
	}

	@Override
	public void resize(int width, int height) {
		if (stage != null) {
			// Passing true re-centres the camera on the virtual screen after each resize.
			stage.getViewport().update(width, height, true);
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	/** Frees the stage and its batch; a second call does nothing. */
	@Override
	public void dispose() {
		if (disposed) {
			return;
		}
		disposed = true;
		if (stage != null) {
			// stage.dispose does not free a batch it was given, so the batch is disposed below.
			stage.dispose();
		}
		if (batch != null) {
			batch.dispose();
		}
	}
}
