package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import app.di4.InternalOperationResult;
import app.referral2.PopupRequest;
import app.selfcare.ScreenListener;

import com.alsabex.selfcare.data.model.BonusScreenDataModel;
import com.alsabex.selfcare.ui.bonus.PromoCodeCard;
import com.alsabex.selfcare.util.ErrorDialogs;

/**
 * Receives the bonus screen and promo code results for one BonusFragment while it is started.
 */
public final class BonusFragmentListener extends ScreenListener.ScreenListenerAdapter {

    public final BonusFragment fragment;

    public BonusFragmentListener(BonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBonusScreenLoaded(InternalOperationResult result, BonusScreenDataModel bonusScreenData) {
        if (result.success) {
            fragment.handler.post(new BonusScreenUpdater(this, bonusScreenData));
        } else if (fragment.isAdded() && fragment.bonusListHolder != null) {
            fragment.bonusListHolder.refreshLayout.setRefreshing(false);
            fragment.bonusListHolder.showError(fragment::reloadBonuses, fragment.dataCache, result);
        }
    }

    @Override
    public void onStatusChanged(InternalOperationResult result, PopupRequest request) {
        PromoCodeCard promoCard = fragment.bonusContainer != null ? fragment.bonusContainer.findPromoCard() : null;
        if (result.success) {
            if (request != null && request.isValid) {
                fragment.handler.postDelayed(new PromoSuccessRunnable(fragment, request), 400L);
            }
            if (promoCard != null && request != null) {
                promoCard.onValidationResult(request.isValid);
            }
        } else {
            if (promoCard != null) {
                promoCard.onValidationResult(false);
            }
            FragmentActivity activity = fragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
                ErrorDialogs.createDialogForException(activity, result.exception).show();
            }
        }
    }
}
