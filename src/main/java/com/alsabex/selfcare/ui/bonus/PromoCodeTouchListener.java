/*
 * Touch listener for the promo code field that only writes a debug log of whether the field is
 * enabled and clickable. It returns false, so the touch is not consumed and the field handles it
 * as usual.
 */
package com.alsabex.selfcare.ui.bonus;

import android.view.MotionEvent;
import android.view.View;

import logging.Logger;

public final class PromoCodeTouchListener implements View.OnTouchListener {
    public final PromoCodeCard.PromoCodeViewHolder promoHolder;

    public PromoCodeTouchListener(PromoCodeCard.PromoCodeViewHolder promoHolder) {
        this.promoHolder = promoHolder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Logger.tag("m").debug("Promo code input text is Enabled : " + promoHolder.promoInputText.isEnabled() + " isClickable : " + promoHolder.promoInputText.isClickable());
        return false;
    }

}
