/*
 * Group that shows a level's goal: it sets a localized goal text and a goal-type icon from the
 * PassCondition, then starts a scripted show action that is given onClose. It starts visible with
 * Color.CLEAR, so it stays transparent unless the action changes its colour.
 */
package app.dialog;

import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;

import app.AdWrapper;
import app.goal.PassConditionHelper;
import util.PrefsUtil;
import app.util.UiBinder;
import app.util.UiUtil;

public class ShowGoalDialog extends Group {
	public AdWrapper ui =new AdWrapper(3);

	public PassCondition passCondition;
	public Runnable onClose;

	public ShowGoalDialog(int levelNo, PassCondition passCondition, Runnable onClose) {
        this.passCondition = passCondition;
        this.onClose = onClose;
		UiBinder.bind(this, "ui/dialog/showgoal_dialog.xml");
		// bindActors follows UiBinder.bind, and primary is then used as the goal Label and
		// secondary as the icon Image.
		ui.bindActors(this);

        ((Label)ui.primary).setText(LorroLix.localization.getString(PassConditionHelper.getGoalKey(this.passCondition)));
        ((Image)ui.secondary).setDrawable(UiUtil.getDrawable(getNodeName(this.passCondition.getPassConditionType())));

        setVisible(true);
        setColor(Color.CLEAR);

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        // onClose reaches the action through the r.runnable parameter; this class never calls it
        // itself.
        parameters.put("r.runnable", this.onClose);
        PrefsUtil.runAction(this, "action_dialog/DialogShowGoals", parameters);
	}

	/**
	 * Maps a condition type to an icon drawable name: saveBabies, findPath and beatBoss each have
	 * their own, and every other type uses interface/gameType1.
	 */
	private static String getNodeName(PassConditionType type) {
        switch (type) {
            case saveBabies:
                return  "interface/gameType2";
            case findPath:
                return  "interface/gameType3";
            case beatBoss:
                return  "interface/gameType5";
            default:
                return "interface/gameType1";
        }
    }
	
}
