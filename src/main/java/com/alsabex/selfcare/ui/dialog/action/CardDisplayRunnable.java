/*
 * Updates the boost card area of a CommonActionDialog for one card: it switches between the card
 * button and the no-card view, shows the tail of the card number and sets the card-type icon.
 */
package com.alsabex.selfcare.ui.dialog.action;

import android.view.View;

import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.selfcare.util.SelfCareUtils;

public final class CardDisplayRunnable implements Runnable {

    public final CommonActionDialog dialog;
    public final boolean selected;
    public final String cardNumber;
    public final String cardType;

    public CardDisplayRunnable(CommonActionDialog dialog, boolean selected, String cardNumber, String cardType) {
        this.dialog = dialog;
        this.selected = selected;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
    }

    @Override
    public final void run() {
        CommonActionDialog d = dialog;
        if (selected) {
            d.dialogViews.boostNoCardView.setVisibility(View.GONE);
            d.dialogViews.boostSpecialButtonView.setVisibility(View.VISIBLE);
        } else {
            d.dialogViews.boostSpecialButtonView.setVisibility(View.GONE);
            d.dialogViews.boostNoCardView.setVisibility(View.VISIBLE);
        }
        String number = cardNumber;
        // A number longer than eight characters shows only its last eight, so a 16-character
        // number shows characters 9 to 16; a shorter one leaves the text as it was.
        if (number.length() > 8) {
            d.dialogViews.boostCardNumberText.setText(number.substring(number.length() - 8));
        }
        CreditCardType type = null;
        // The type string must match a CreditCardType constant name; otherwise the exception is
        // printed and the icon stays unchanged.
        try {
            type = CreditCardType.valueOf(cardType);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (type != null) {
            int res = SelfCareUtils.getCreditCardIcon(type);
            d.dialogViews.boostCardTypeImage.setImageResource(res);
        }
    }
}
