package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.widget.AnimationActor;
import app.widget.ActorButton;

public class WelcomeDialog extends RewardDialog2 {
	
    @Override
    public void showFreeButton(){
        // This dialog shows no free button; it closes itself one second later.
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
       
       ((AnimationActor) ui.secondImage).play("enter", false, new Runnable(){
           public void run(){
        	   openChest();
           }
       });
       ((Group) ui.secondaryGroup).setVisible(false);
       ((Group) ui.primaryGroup).setVisible(false);
       ((ActorButton) ui.tertiaryGroup).setVisible(false);
   }
   
   @Override
   public void bindEvents(){
	   
   }
}
