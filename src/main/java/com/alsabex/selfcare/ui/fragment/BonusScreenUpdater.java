/*
 * Runnable that applies loaded BonusScreenDataModel data to the BonusFragment reached through its
 * listener, then clears the loading state.
 */
package com.alsabex.selfcare.ui.fragment;

import com.alsabex.selfcare.data.model.BonusScreenDataModel;

public final class BonusScreenUpdater implements Runnable {

    public final BonusScreenDataModel bonusScreenData;

    public final BonusFragmentListener listener;

    public BonusScreenUpdater(BonusFragmentListener listener,  BonusScreenDataModel bonusScreenData) {
        this.listener = listener;
        this.bonusScreenData = bonusScreenData;
    }

    @Override
    public final void run() {
        BonusFragment b = this.listener.fragment;
        // dataCache is set before the isAdded check, so it turns true even when the view update is
        // skipped.
        b.dataCache = true;
        if (b.isAdded() && b.bonusContainer != null) {
            b.bonusContainer.updateData(this.bonusScreenData);
            b.setLoading(false);
            // Any scrollIndex of 0 or more schedules ScrollToBonusRunnable one second later.
            if (b.scrollIndex > -1) {
                b.handler.postDelayed(new ScrollToBonusRunnable(b), 1000L);
            }
        }
    }
}
