/*
 * Runs the activation step for one surprise bonus by firing the item's dialog callback and then
 * recording an analytics event labelled with the bonus's formatted data amount. When the item
 * carries no callback, nothing happens and no event is logged.
 */
package com.alsabex.selfcare.ui.bonus;

import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.util.UnitFormatter;

import analytics2.AnalyticsTracker;

public final class BonusActivateRunnable implements Runnable {

    public final SurpriseBonusItem bonusItem;

    public BonusActivateRunnable(final SurpriseBonusItem bonusItem) {
        this.bonusItem = bonusItem;
    }

    @Override
    public final void run() {
        final CommonActionDialog.ActionCallback dialogListener = bonusItem.dialogListener;
        if (null != dialogListener) {
            dialogListener.onAction();

            // Stays empty when the bonus has no data model, so the event is still sent, with a
            // blank label.
            String title = "";
            final BasicDataModel basicData = bonusItem.bonusModel.dataModel;
            if (null != basicData) {
                title = UnitFormatter.formatUnit(basicData.getAmount(), basicData.getUnit());
            }
            AnalyticsTracker.AnalyticsTrackerImpl.DEFAULT.trackEvent("surpriseBonusActivated", "Surprise Bonus Activated", "Suprise Bonus", title);
        }
    }
}
