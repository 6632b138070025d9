/*
 * Continues the task chain by passing the owning BoardRefill's message to its holder's
 * dispatchNext.
 */
package app.board.animation;

/**
 * 盘面填充回调
 */
public class BoardRefillCallback implements Runnable {
    public final BoardRefill owner;

    /**
     * @param owner 指令持有者
     */
    public BoardRefillCallback(BoardRefill owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.dispatchNext(owner.msg);
    }
}
