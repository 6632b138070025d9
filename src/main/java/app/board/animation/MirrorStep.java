/*
 * Updates every mirror element once the turn's touch target is known, then calls back. When the
 * target is a colour element, each mirror is locked. A mirror that is already transforming is
 * restarted toward the new type through prepare and activate tasks; an idle mirror is given the
 * type and starts transforming after 0.25 seconds. For any other target, only mirrors that are
 * transforming are reset. The callback runs after 0.2 seconds when mirrors exist and the target is
 * non-null, otherwise at once.
 */
package app.board.animation;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.tile.ActivateTransformTask;
import app.tile.ColorElement;
import app.tile.PrepareTransformTask;
import app.tile.ResetTransformTask;
import app.tile.StartTransformTask;
import app.tile.TransformableElement;

/**
 * 镜子反射
 */
public class MirrorStep extends BaseAction {
    public MirrorStep(BoardView context) {
        super(context);
        this.priority = 390;
    }

    /**
     * 核心方法：触发镜子反射特效和逻辑
     * @param touchTarget 触发反射的源元素
     * @param callback 所有动画和逻辑完成后的回调
     */
    public void playMirror(Element touchTarget, Runnable callback) {
        // 1. 获取场上所有镜子元素
        List<TransformableElement> mirrors = new ArrayList<>();
        // Every element whose type is mirror is cast to TransformableElement, so mirrors must be
        // of that class.
        for(Element i : board.elementsByPoint.values()){
            if(i==null)continue;

            if(i.type == ElementType.mirror){
                mirrors.add((TransformableElement) i);
            }
        }

        // 2. 获取目标类型
        if (mirrors.size() > 0 && touchTarget != null) {
            if (touchTarget instanceof ColorElement) {
                ElementType type = touchTarget.getType();
                for (TransformableElement mirror : mirrors) {
                    // A colour element with a null type leaves every mirror untouched.
                    if (type != null) {
                        mirror.locked = true;
                        if (mirror.transforming) {
                            mirror.view2.progress = 0f; // 重新开始播放动画
                            if (mirror.transforming) {
                                mirror.locked = true;
                                // A transforming mirror takes the new type in two 0.25-second
                                // stages: PrepareTransformTask carries the type, then
                                // ActivateTransformTask runs.
                                mirror.addAction(Actions.sequence(
                                        Actions.delay(0.25f),
                                        Actions.run(new PrepareTransformTask(mirror, type)),
                                        Actions.delay(0.25f),
                                        Actions.run(new ActivateTransformTask(mirror))
                                ));
                            }
                        } else if (!mirror.transforming) {
                            mirror.view2.progress = 0f; // 重新开始播放动画
                            // An idle mirror is locked, stores the target type and starts
                            // transforming after 0.25 seconds.
                            mirror.locked = true;
                            mirror.targetType = type; // 设置目标类型
                            // 开始变身动画
                            mirror.addAction(Actions.delay(0.25f, Actions.run(new StartTransformTask(mirror))));
                        }
                    }
                }
            } else {
                for (TransformableElement mirror : mirrors) {
                    // For a non-colour target, ResetTransformTask is queued only for mirrors
                    // already transforming; idle mirrors are left as they are.
                    if (mirror.transforming) {
                        mirror.view2.progress = 0f; // 重新开始播放动画
                        mirror.locked = true;
                        mirror.addAction(Actions.delay(0.25f, Actions.run(new ResetTransformTask(mirror))));
                    }
                }
            }

            // 3. 延迟后执行回调
            context.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The callback is null-checked here and on the direct path, so playMirror also
                    // works without one.
                    if (callback != null) callback.run();
                }
            })));
        } else if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void execute(Map<String, Object> msg, TaskHolder holder) {
        // The turn's landed shot is the touch target, and turnCount is set only after the
        // mirrors are handled.
        playMirror(board.targetElement, new Runnable() {
            @Override
            public void run() {
                board.turnCount = priority;
                holder.dispatchNext(msg);
            }
        });
    }
}
