/*
 * Looks up named actors in a scene2d Group and stores them in fields, with mode selecting one of
 * three name layouts: 0, 1, or any other value. The same fields hold different actor types from
 * layout to layout, so several are typed Object. Code that reads them must cast to the type that
 * the current mode stored.
 */
package app.screenui;

import app.widget.ActorButton;
import app.widget.SpriteActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ViewBinder {
    /**
     * Fixed at construction. Each bindActors case assigns all thirteen fields, so a second call
     * fully replaces the earlier bindings.
     */
    public final int mode;
    public Group boxGroup;
    public Object fullInfoLabel;
    public Object fourthGroup;
    public Object icon2;
    public Object icon3;
    public Object icon4;
    public Label mainLabel;
    public Object secondGroup;
    public Image icon1;
    public Object tertiaryLabel;
    public Object thirdGroup;
    public Object titleLabel;
    public Object infoLabel;

    public ViewBinder(int mode) {
        this.mode = mode;
    }

    /**
     * findActor returns null when no actor has the name, and casting null succeeds, so an absent
     * or misspelled name leaves that field null instead of failing here.
     */
    public void bindActors(Group group) {
        switch(this.mode) {
            case 0:
                // In case 0 all five text fields hold Labels and the four group fields hold
                // Groups, each matched to an icon image by its suffix.
                this.mainLabel = (Label)group.findActor("title");
                this.fullInfoLabel = (Label)group.findActor("titleBF");
                this.infoLabel = (Label)group.findActor("titleBW");
                this.titleLabel = (Label)group.findActor("titlePW");
                this.tertiaryLabel = (Label)group.findActor("titleTW");
                this.boxGroup = (Group)group.findActor("bf");
                this.secondGroup = (Group)group.findActor("bw");
                this.thirdGroup = (Group)group.findActor("pw");
                this.fourthGroup = (Group)group.findActor("tw");
                this.icon1 = (Image)group.findActor("iconBF");
                this.icon2 = (Image)group.findActor("iconBW");
                this.icon3 = (Image)group.findActor("iconPW");
                this.icon4 = (Image)group.findActor("iconTW");
                break;
            case 1:
                this.mainLabel = (Label)group.findActor("timeLabel");
                this.boxGroup = (Group)group.findActor("nextInfoGroup");
                this.icon1 = (Image)group.findActor("img1");
                this.icon2 = (Image)group.findActor("img2");
                this.icon3 = (Image)group.findActor("img3");
                this.icon4 = (Image)group.findActor("img4");
                // In case 1, tertiaryLabel and secondGroup hold Images, thirdGroup an ImageButton
                // and fourthGroup an ActorButton, whatever their names suggest.
                this.tertiaryLabel = (Image)group.findActor("img5");
                this.secondGroup = (Image)group.findActor("img6");
                this.thirdGroup = (ImageButton)group.findActor("close");
                this.fourthGroup = (ActorButton)group.findActor("receive");
                this.fullInfoLabel = (Label)group.findActor("fullnfoLabel");
                this.infoLabel = (Label)group.findActor("infoLabel");
                this.titleLabel = (Label)group.findActor("titleLabel");
                break;
            default:
                // In the default layout, fullInfoLabel and infoLabel hold Groups, titleLabel and
                // icon4 ActorButtons, and tertiaryLabel, icon2 and icon3 SpriteActors.
                this.boxGroup = (Group)group.findActor("boxGroup");
                this.secondGroup = (Group)group.findActor("boxGroup1");
                this.thirdGroup = (Group)group.findActor("boxGroup2");
                this.fourthGroup = (Group)group.findActor("boxGroup3");
                this.fullInfoLabel = (Group)group.findActor("buttonGroup");
                this.infoLabel = (Group)group.findActor("openGroup");
                this.icon1 = (Image)group.findActor("watchAd");
                this.titleLabel = (ActorButton)group.findActor("next");
                this.mainLabel = (Label)group.findActor("btnLabel");
                this.tertiaryLabel = (SpriteActor)group.findActor("box1");
                this.icon2 = (SpriteActor)group.findActor("box2");
                this.icon3 = (SpriteActor)group.findActor("box3");
                this.icon4 = (ActorButton)group.findActor("open");
        }

    }
}
