/*
 * Click handler that opens a BuySavingCoinsDialog over the given SavingCoinDialog. When the
 * purchase dialog closes, the saving dialog closes too and runs onDone. The new dialog is added to
 * the stage and centred only when the saving dialog is on a stage.
 */
package app.dialog;

import app.util.UiUtil;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class OpenDialogListener extends ClickListener {
    public final SavingCoinDialog dialog;
    public final Runnable onDone;

    public OpenDialogListener(SavingCoinDialog dialog, Runnable onDone) {
        this.dialog = dialog;
        this.onDone = onDone;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        BaseDialog dlg = new BuySavingCoinsDialog();
        dlg.show();
        dlg.setOnClose(new Runnable() {
            @Override
            public void run() {
                OpenDialogListener.this.dialog.closeDialog(OpenDialogListener.this.onDone);
            }
        });
        Stage stage = OpenDialogListener.this.dialog.getStage();
        if (stage != null) {
            stage.addActor(dlg);
            UiUtil.centerOnStage(dlg, stage);
        }
    }
}
