/*
 * A plain record of one language the player may choose: its code, display name and icon region,
 * all public and unchecked.
 */
package app.model;

/**
 * One language the player may choose: its locale language code ("en"), the name shown and the
 * image region of its icon.
 */
public class LanguageInfo {
    public String code;
    public String displayName;
    public String icon;
}
