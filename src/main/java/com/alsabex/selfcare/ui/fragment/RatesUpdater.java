/*
 * Runs on the fragment's handler shortly after rates load. While the activity is alive, it pushes
 * the new RatesModel into the fragment's existing rateSection, or builds the outer list when there
 * is none.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.api.model.account.RateContainerModel;
import com.alsabex.selfcare.data.model.RatesModel;

import java.util.ArrayList;

public final class RatesUpdater implements Runnable {
    public final RatesFragment fragment;
    public final RatesModel ratesModel;

    public RatesUpdater(RatesFragment fragment, RatesModel ratesModel) {
        this.fragment = fragment;
        this.ratesModel = ratesModel;
    }

    @Override
    public final void run() {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && !activity.isFinishing() ) {

            if (fragment.rateSection != null) {
                fragment.rateSection.updateData(ratesModel);
            } else {
                // Items keep this order: roaming, idd021, idd002, gentwo, with null containers
                // skipped.
                ArrayList<RateContainerModel> items = new ArrayList<>();

                if (ratesModel.roamingRates != null) {
                    items.add(ratesModel.roamingRates);
                }
                if (ratesModel.idd021Rates != null) {
                    items.add(ratesModel.idd021Rates);
                }
                if (ratesModel.idd002Rates != null) {
                    items.add(ratesModel.idd002Rates);
                }
                if (ratesModel.gentwoRates != null) {
                    items.add(ratesModel.gentwoRates);
                }

                // When all four containers are null, the empty state is shown. rateSection is null
                // in this branch, so showEmptyState receives true, and an adapter over the empty
                // list is still set.
                if (ratesModel.roamingRates == null && ratesModel.idd021Rates == null &&
                        ratesModel.idd002Rates == null && ratesModel.gentwoRates == null) {
                    boolean showMessage = fragment.rateSection == null;
                    fragment.callbacks.showEmptyState(showMessage);
                }
                fragment.callbacks.homeList.setAdapter(fragment.new RatesAdapter(activity, items));
            }
        }
    }
}
