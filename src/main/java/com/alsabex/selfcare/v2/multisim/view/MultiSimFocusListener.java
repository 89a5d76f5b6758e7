package com.alsabex.selfcare.v2.multisim.view;

import android.view.View;

/**
 * Neither view nor hasFocus is read; the only step is reading isMultiSimTab.
 */
public final class MultiSimFocusListener implements View.OnFocusChangeListener {

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        boolean isMultiSim = MultiSimDeliveryDetailsFragment.isMultiSimTab;
    }
}
