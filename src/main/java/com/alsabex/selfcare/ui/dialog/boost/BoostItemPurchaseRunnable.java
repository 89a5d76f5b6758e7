/*
 * Delivers a tapped boost row's addon to the item's purchase listener, and does nothing if the
 * item has no listener.
 */
package com.alsabex.selfcare.ui.dialog.boost;

public final class BoostItemPurchaseRunnable implements Runnable {

    public final BoostAddonItem item;

    public BoostItemPurchaseRunnable(BoostAddonItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        BoostPurchaseDialog.BoostPurchaseListener listener = item.listener;
        if (listener != null) {
            listener.onBoostSelected(item.addon);
        }
    }
}
