package app.platform;

/**
 * The native platform under the game (LorroLix.platformService). The callers cast it to the implementation
 * they know, AndroidPlatformService; where there is none (the desktop) the slot stays null.
 */
public interface PlatformService {
}
