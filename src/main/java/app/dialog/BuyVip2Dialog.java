/*
 * Behaves like VipDialog but loads the buy_vip2 layout instead.
 */
package app.dialog;

import app.util.UiBinder;

public class BuyVip2Dialog extends VipDialog {

    @Override
    public void bindUI() {
        UiBinder.load(this, "ui/dialog/buy_vip2_dialog.xml");
    }

}
