/*
 * Holds the global stage size and the build switches as static fields. fit recomputes the size,
 * the screen height and the banner offset together so they stay consistent. The other fields are
 * read wherever the game needs them.
 */
package display;

/**
 * Screen and build constants. The stage is width x height virtual units: the width is fixed at 720
 * and the height is 1280 or taller, following the window's aspect ratio (VGame.create sets it).
 * The names come from settings.properties (SCREEN_NAME, prefsPrefix), the flags from there too.
 */
public class ScreenSize {
	public static final float DESIGN_WIDTH = 720;
	public static final float DESIGN_HEIGHT = 1280;

	public static float width = DESIGN_WIDTH;
	public static float height = DESIGN_HEIGHT;
	/** The visible height in virtual units; equal to height, since the stage fills the window. */
	public static float screenHeight = DESIGN_HEIGHT;

	/** Insets of the system bars (none on the desktop). */
	public static float topInset = 0;
	public static float bottomInset = 0;
	public static float topBarHeight = 0;
	public static float bottomBarHeight = 0;
	/** Height kept for the banner ad at the top of the screen. */
	public static final float BANNER_HEIGHT = 100;
	/** The top edge of the area below the top banner. */
	public static float bannerOffset = DESIGN_HEIGHT - BANNER_HEIGHT;

	/** Prefix of the preference file names. */
	public static String SCREEN_NAME = "BubbleShooterFruit";
	public static String prefsPrefix = "BubbleShooterFruit";

	/** A debug build: first start grants stars, coins and boosters. */
	public static boolean debug = false;
	/** Hidden test mode toggled in the setting dialog. */
	public static boolean debugMode = false;
	public static boolean testMode = false;
	/** Every level and section opens. */
	public static boolean unlockAll = false;
	public static boolean smallScreen = false;
	public static boolean showLevelInDaily = false;

	/** Sets the stage size for a window of that many pixels. */
	public static void fit(int windowWidth, int windowHeight) {
		// Reset first, so a call with a zero size always returns to the design size.
		width = DESIGN_WIDTH;
		height = DESIGN_HEIGHT;
		if (windowWidth > 0 && windowHeight > 0) {
			// The height follows the window's aspect ratio at the fixed width but never drops
			// below 1280. A 1080 x 2340 window gives 720 * 2340 / 1080 = 1560. A 1536 x 2048
			// window gives 960, which is raised to 1280.
			height = Math.max(DESIGN_HEIGHT, Math.round(DESIGN_WIDTH * windowHeight / (float) windowWidth));
		}
		screenHeight = height;
		// With a height of 1560 this is 1460.
		bannerOffset = height - BANNER_HEIGHT;
	}
}
