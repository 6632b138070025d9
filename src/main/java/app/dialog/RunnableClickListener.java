/*
 * Click listener that closes the owning SavingCoinDialog, passing its stored action to
 * closeDialog; super.clicked is not called.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class RunnableClickListener extends ClickListener {
   public final SavingCoinDialog owner;
   public final Runnable action;

   public RunnableClickListener(SavingCoinDialog owner, Runnable action) {
      this.owner = owner;
      this.action = action;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      this.owner.closeDialog(this.action);
   }
}
