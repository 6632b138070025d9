/*
 * Holds one label and two images looked up by name inside a scene2d group. The kind code given at
 * construction picks which child names are used. bindActors has to run after the group's children
 * exist and before any field is read.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ActorRefs {
    public final int kind;
    public Image image;
    public Label label;
    public Image extraImage;

    public ActorRefs(int kindCode) {
        this.kind = kindCode;
    }


    /**
     * Kind 1 and kind 0 each use their own three names, while kind 2 and any other code use the
     * default set. libGDX findActor returns null for a missing name, so that field stays null. A
     * child of another type fails its cast with ClassCastException.
     */
    public void bindActors(Group group) {
        switch (this.kind) {
            case 1:
                this.label = (Label) group.findActor("textLabel");
                this.image = (Image) group.findActor("bg");
                this.extraImage = (Image) group.findActor("direct");
                return;
            case 2:
            default:
                this.label = (Label) group.findActor("textLabel");
                this.image = (Image) group.findActor("bg");
                this.extraImage = (Image) group.findActor("img");
                return;
            case 0:
                this.label = (Label) group.findActor("label");
                this.image = (Image) group.findActor("img");
                this.extraImage = (Image) group.findActor("ok");

                return;
        }
    }
}
