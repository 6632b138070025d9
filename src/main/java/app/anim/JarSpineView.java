/*
 * Builds the jar's skeleton view on SpineView and starts its looping idle animation on track 0 as
 * soon as it is created.
 */
package app.anim;

import app.tile.JarElement;

/**
 * The jar's skeleton (spine "element/jar"): "create" when it throws (LinkHighlightAction), then
 * "idle".
 */
public class JarSpineView extends SpineView {

    public JarSpineView(JarElement element) {
        super(element, "element/jar");
        play(0, "idle", true);
    }
}
