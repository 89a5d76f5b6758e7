/*
 * On any focus change, whatever the view or focus state, it only reads
 * PriveRiaDeliveryDetailsFragment.INITIAL_VALUE into a local.
 */
package com.alsabex.selfcare.v2.priveria.view;

import android.view.View;

public final class PriveRiaFocusListener implements View.OnFocusChangeListener {

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int initialValue = PriveRiaDeliveryDetailsFragment.INITIAL_VALUE;
    }
}
