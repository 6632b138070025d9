/*
 * Skips the rest of a guide when its skip button is clicked. The current overlay is removed if
 * present, and progress is recorded as if the sequence had finished. The caller's onFinish then
 * runs, and currentGuide is cleared so the key can be requested again.
 */
package app.guide;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import guidedata.GuideSequence;

public class GuideSkipListener extends ClickListener {
    public final GuideManager manager;
    public final GuideSequence guide;

    public GuideSkipListener(GuideManager manager, GuideSequence guide) {
        this.manager = manager;
        this.guide = guide;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Actor guideGroup = manager.guideGroup;
        if (guideGroup != null) {
            guideGroup.remove();
        }

        manager.updateGuideSeq(guide);

        if (guide.onFinish != null) {
            guide.onFinish.run();
        }

        manager.currentGuide = null;
    }
}
