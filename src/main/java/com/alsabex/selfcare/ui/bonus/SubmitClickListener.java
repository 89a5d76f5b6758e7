/*
 * Handles the promo card's submit button. Every click is tracked first; then either an account
 * info dialog is shown or the trimmed promo text is handed to the card's callback. Empty input
 * does nothing after tracking.
 */
package com.alsabex.selfcare.ui.bonus;

import android.text.TextUtils;
import android.view.View;

import com.alsabex.instrumentation.UserAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.ui.dialog.AppDialogs;
import instrumentation2.ClickStreamTracker;

import java.util.Arrays;

public final class SubmitClickListener implements View.OnClickListener {
    public final PromoCodeCard promoCard;

    public SubmitClickListener(PromoCodeCard promoCard) {
        this.promoCard = promoCard;
    }

    @Override
    public final void onClick(View view) {
        PromoCodeCard card = promoCard;
        ClickStreamTracker.track(card.promoId, ViewIdentifierType.uuid, null, UserAction.click, Arrays.asList(card.promoKey));
        // When isCirclesAccountActive is true, the dialog is shown instead and nothing is
        // submitted.
        if (AppDialogs.isCirclesAccountActive()) {
            AppDialogs.showAccountInfoDialog(card.context);
        } else {
            String promo = card.viewHolder.promoInputText.getText().toString().trim();
            if (!TextUtils.isEmpty(promo)) {
                // The fade and the progress indicator are started here but not undone by this
                // listener, and they still show when no callback is set.
                card.viewHolder.validateButton.animate().setDuration(400).alpha(0.2f);
                card.viewHolder.progressView.setVisibility(View.VISIBLE);
                if (card.callback != null) {
                    card.callback.onPromoCodeSubmitted(promo);
                }
            }
        }
    }
}
