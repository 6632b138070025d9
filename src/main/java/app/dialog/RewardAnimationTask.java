/*
 * Runs when a reward's coin flight ends. It sends the item to its final slot through collectTo
 * and, when that finishes, calls showNextReward, so rewards are revealed strictly one after
 * another until the lists run out.
 */
package app.dialog;

import app.reward.RewardProgressItem;

import com.badlogic.gdx.math.Vector2;

public class RewardAnimationTask implements Runnable {
        public final RewardProgressItem item;
        public final Vector2 slot;
        public final RewardDialog2 dialog;
        public RewardAnimationTask(RewardDialog2 dialog, RewardProgressItem item, Vector2 slot) {
            this.dialog = dialog;
            this.item = item;
            this.slot = slot;
        }
        @Override
        public void run() {
            item.collectTo(slot, new Runnable() {
                @Override
                public void run() {
                    RewardDialog2.showNextReward(dialog);
                }
            });
        }
     }
