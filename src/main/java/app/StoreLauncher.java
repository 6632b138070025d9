/*
 * Opens a store link through the Play Store app when a handler is registered, falling back to
 * Gdx.net.openURI when none is set or the intent fails.
 */
package app;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;

import platform.ActivityHolder;

public class StoreLauncher {
	
	public static StoreHandler handler;

	public static void openStoreUrl(String url){
		StoreHandler handler = StoreLauncher.handler;
		if (handler != null) {
			ActivityHolder holder = (ActivityHolder) handler;
			try {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(url));
				// Pinning the package makes startActivity throw when that app is absent, which
				// triggers the fallback.
				intent.setPackage("com.android.vending");
				holder.activity.startActivity(intent);
			} catch (Exception e) {
				Gdx.net.openURI(url);
			}
		} else {
			Gdx.net.openURI(url);
		}
	}
	

	/**
	 *  原生定制的实现
	 */
	public interface StoreHandler{}
	
}
