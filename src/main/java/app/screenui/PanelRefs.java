/*
 * Plain holder for one panel's parts: its loader, its button config, the top, bottom and content
 * groups, a close button and an icon. Every field starts null.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.widget.ActorButton;
import app.widget.PanelLoader;

public class PanelRefs {

    public PanelLoader panelLoader;

    public ActorButton panelConfig;


    public Group bottomGroup;
    public Group topGroup;

    public Group contentGroup; //内容框

    public ImageButton closeButton; //关闭按钮

    public Image icon; //图标
}
