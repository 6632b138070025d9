/*
 * Handles a build request from a tile. With enough stars, a zero-cost build starts at once;
 * otherwise star effects fly to the tile first and the build starts when they finish. With too few
 * stars a localized tip is shown instead. Stars are not deducted here; StartBuildRunnable does
 * that. Map input is re-enabled at the end in every branch.
 */
package app.scene;

import app.UserStore;
import app.util.CoinSplitUtil;
import app.effect.CoinFlyTask;
import app.widget.TipDialog;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;

import java.util.List;

public class UpgradeRunnable implements Runnable{
    public final BuildPanel map;
    public final BuildItem tile;
    public final BuildStepDef build;

    public UpgradeRunnable(BuildPanel map, BuildItem tile, BuildStepDef build){
        this.map = map;
        this.tile = tile;
        this.build = build;
    }

    @Override
    public void run() {
        UserStore userStore = UserStore.getInstance();
        int stars = userStore.getStars();
        if(stars >= build.starCost){
            // The target is the centre of the tile's cell image, converted to stage coordinates
            // because the effect is added to the stage.
            Vector2 to = new Vector2(((Image)tile.cell.actor).getWidth()/2, ((Image)tile.cell.actor).getHeight()/2);
            to = ((Image)tile.cell.actor).localToStageCoordinates(to);
            Runnable startBuildRunnable = new StartBuildRunnable(map, build);
            if(build.starCost == 0){
                startBuildRunnable.run();
            }else{
                Vector2 from = map.starItem.createActor();
                // One star is created for each piece CoinSplitUtil.split returns for the cost.
                List<Integer> split = CoinSplitUtil.split(build.starCost);
                CoinFlyTask fx = new StarItem(map, split.size());
                fx.interval = 0.1f;
                fx.duration = 0.5f;
                fx.from = from;
                fx.to = to;
                // StartBuildRunnable is handed over as onFinish instead of being run now.
                fx.onFinish = startBuildRunnable;
                map.getStage().addActor(fx);
                fx.start();
            }
        }else{
            TipDialog panel = MessageFactory.createMessage(LorroLix.localization.getString("vstring/msg_star_not_enough"));
            panel.show(map.getStage());
        }
        // Input is re-enabled here even while the star flight is still running.
        map.inputEnabled = true;
    }
}
