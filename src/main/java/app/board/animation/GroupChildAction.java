package app.board.animation;

import app.level.BoardView;

/**
 * Child task of a {@link CompositeAction}; reports completion so the parent can
 * dispatch onward once every child is done.
 */
public class GroupChildAction extends BaseAction {
    public CompositeAction parent;

    public GroupChildAction(BoardView c) {
        super(c);
    }

    /**
     * Each child must call this exactly once. The call that brings finishedCount up to the child
     * count sets the board's turnCount to the parent's priority and continues the parent's
     * sequence.
     */
    public void onChildDone() {
        parent.finishedCount++;
        if (parent.children.size() == parent.finishedCount) {
            parent.board.turnCount = parent.priority;
            parent.callback.dispatchNext(parent.params);
        }
    }

}
