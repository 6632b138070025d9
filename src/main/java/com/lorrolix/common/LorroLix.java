/*
 * Static slots shared by the whole game: the running platform, the string and resource services,
 * and the platform services. Callers read them directly, so each one must be filled before the
 * code that uses it runs.
 */
package com.lorrolix.common;

import app.login.LoginService;
import app.platform.PlatformService;
import app.service.AnalysisService;
import app.service.BillingService;
import platform.AdServiceHandler;

/**
 * Global service locator. VGame.create fills localization and resourceLoader; the launcher fills
 * the platform and the service slots (each may stay null where the platform has no such service).
 */
public class LorroLix {

	public enum Platform {
		android, ios, desktop
	}

	/** A sign-in provider; code is what is saved under the "LoginPlatform" preference. */
	public enum LoginPlatform {
		facebook("facebook"), gpgs("gpgs"), weibo("weibo"), gamecenter("gamecenter");

		public final String code;

		LoginPlatform(String code) {
			this.code = code;
		}
	}

	/**
	 * Stays desktop until the launcher assigns its own platform.
	 */
	public static Platform platform = Platform.desktop;

	public static Localization localization;
	public static ResourceLoader resourceLoader;

	public static LoginService loginService;
	public static BillingService billingService;
	/** (sic) the name the callers use. */
	public static AnalysisService analysisSevice;
	public static PlatformService platformService;
	public static AdServiceHandler adService;

	/**
	 * Private, since the class only holds static fields.
	 */
	private LorroLix() {
	}
}
