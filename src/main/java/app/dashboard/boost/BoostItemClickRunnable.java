/*
 * Handles a tap on one grid boost. An item with an action goes to the card's action listener,
 * unless AppDialogs.isCirclesAccountActive() returns true, which opens an account-info dialog
 * instead. With a null listener nothing happens. An item without an action is pushed to the view
 * model's boost subject.
 */
package app.dashboard.boost;

import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel;
import com.alsabex.selfcare.ui.dialog.AppDialogs;

import app.boost.BoostListItem;

public final class BoostItemClickRunnable implements Runnable {
    public final BoostCard card;
    public final BoostListItem item;

    public BoostItemClickRunnable(BoostCard boostCard, BoostListItem data) {
        this.card = boostCard;
        this.item = data;
    }

    @Override
    public final void run() {
        BoostCard boostCard = this.card;
        BoostListItem data = this.item;
        if (data.action != null) {
            if (AppDialogs.isCirclesAccountActive()) {
                AppDialogs.showAccountInfoDialog(boostCard.context);
            } else if (boostCard.clickListener != null) {
                boostCard.clickListener.onAction(data.action, null);
            }
        } else {
            DashBoardApiViewModel viewModel = boostCard.viewModel;
            viewModel.getBoostSubject().onNext(data);
        }
    }
}
