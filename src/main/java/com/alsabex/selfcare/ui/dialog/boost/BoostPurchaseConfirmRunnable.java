/*
 * Starts the purchase of a chosen boost after the selection dialog closes: it stops the router's
 * wallet, records the boost as the dialog's selection, and opens the boost dialog with the
 * dialog's trackingTask.
 */
package com.alsabex.selfcare.ui.dialog.boost;

import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.ui.dialog.AppDialogs;

public final class BoostPurchaseConfirmRunnable implements Runnable {

    public final BoostPurchaseDialog dialog;
    public final BoostAddonModel model;

    public BoostPurchaseConfirmRunnable(BoostPurchaseDialog dialog, BoostAddonModel model) {
        this.dialog = dialog;
        this.model = model;
    }

    @Override
    public final void run() {
        BoostPurchaseDialog d = dialog;
        AmApplication application = AmApplication.Companion.getInstance();
        AmApplication.Companion.getInstance().getAppComponent().getRouter().getWallet().stop();
        // Must be set before trackingTask runs, since that task reads selectedBoost.
        d.selectedBoost = model;
        AppDialogs.showBoostDialog(application, d.selectedBoost, d.trackingTask, null);
    }
}
