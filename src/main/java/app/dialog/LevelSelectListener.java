/*
 * Click handler for one section entry that opens the level screen at the section's first level,
 * but only once the section is unlocked.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LevelScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;

import app.util.SoundPlayer;

public class LevelSelectListener extends ClickListener {
    public final SelectSectionDialog.SectionItem levelEntry;

    public LevelSelectListener(SelectSectionDialog.SectionItem levelEntry) {
        this.levelEntry = levelEntry;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Sections above the dialog's currentSection are locked, and a click on them is ignored
        // without any sound.
        if (this.levelEntry.sectionNo <= this.levelEntry.dialog.currentSection) {
            SoundPlayer.playSound("common/sound.button.click");
            // Each section holds 30 levels; jump to the first level of the section.
            int positionLevel = (this.levelEntry.sectionNo - 1) * 30 + 1;
            HashMap<String, Object> parameters = new HashMap<>();
            // Example: sectionNo 3 gives (3 - 1) * 30 + 1 = 61, which is passed to LevelScreen
            // under the key positionLevel.
            parameters.put("positionLevel", positionLevel);
            GameHolder.get().goScreen(LevelScreen.class, parameters);
        }
    }
}
