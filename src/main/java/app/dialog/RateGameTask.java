/*
 * Closes the rate dialog without a callback. On platforms other than iOS, it then opens the store
 * page from the gp_url config value.
 */
package app.dialog;

import app.StoreLauncher;
import app.platform.PlatformService;
import app.util.ConfigHolder;
import com.lorrolix.common.LorroLix;

import java.util.Objects;

public class RateGameTask implements Runnable {
    public final RateDialog dialog;

    public RateGameTask(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.closeDialog(null);
        if (LorroLix.platform == LorroLix.Platform.ios) {
            PlatformService platformService = LorroLix.platformService;
            if (platformService != null) {
                Objects.requireNonNull(platformService);
            }
        } else {
            String url = ConfigHolder.getInstance().values.get("gp_url");
            // A missing or empty gp_url means the task only closes the dialog.
            if (url != null && !"".equals(url)) {
                StoreLauncher.openStoreUrl(url);
            }
        }
    }
}
