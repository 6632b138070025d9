/*
 * Runs a group of child actions side by side and holds the sequence until all of them have
 * reported back.
 */
package app.board.animation;

import app.level.BoardView;
import app.screenui.TaskHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Composite board task: executes its {@code children} (each a {@link GroupChildAction})
 * and dispatches onward only after every child reports done.
 */
public class CompositeAction extends BaseAction {
    public TaskHolder callback;
    public Map<String, Object> params;
    public List<GroupChildAction> children = new ArrayList<>();
    public int finishedCount = 0;
    public CompositeAction(BoardView c, int priority) {
        super(c);
        this.priority = priority;
    }
    public void addChild(GroupChildAction child) {
        child.parent = this;
        children.add(child);
    }

    @Override
    public void execute(Map<String, Object> ctx, TaskHolder sequence) {
        // callback and params are kept for GroupChildAction.onChildDone, which dispatches with
        // them once finishedCount equals the number of children, so each child must report exactly
        // once.
        callback = sequence;
        params = ctx;
        if (children.size() > 0) {
            for (BaseAction it : children) it.execute(ctx, sequence);
        } else {
            // With no children nothing would ever report, so turnCount is set here and the
            // sequence continues at once.
            board.turnCount = priority;
            sequence.dispatchNext(ctx);
        }
    }
}
