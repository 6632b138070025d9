/*
 * Welcome reward popup: it plays the chest "enter" animation, opens the chest when that ends, and
 * closes itself one second after the free-button step instead of showing buttons.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.spine.SpineActor;
import app.widget.ActorButton;

public class WelcomeDialog extends RewardDialog2 {
	
    @Override
    public void showFreeButton(){
        addAction(Actions.delay(1f,Actions.run(new Runnable() {
            @Override
            public void run() {
                closeDialog(onClose);
            }
        })));
    }
    
    @Override
    public void initUI(){
       ui.bindActors(this);
       
       ((SpineActor) ui.chestSpine).playAnimation("enter", false, new Runnable(){
           public void run(){
        	   openChest();
           }
       });
       ((Group) ui.chestGroup).setVisible(false);
       ((Group) ui.freeGroup).setVisible(false);
       ((ActorButton) ui.receiveButton).setVisible(false);

   }
   
   @Override
   public void bindEvents(){
	   
   }
}
