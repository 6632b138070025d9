/*
 * Result callback that ignores the holder it is given and only logs each result at info level.
 */
package app.match;

import app.rest.ResultCallback;

import v4.Logger;

public class SaveGameCallback implements ResultCallback {
	public SaveGameCallback(BoardHolder holder) {}

	@Override
	public void callback(ResultCallback.CallbackResult result) {
		Logger.info("saveGameData() - result=" + result);
	}
}
