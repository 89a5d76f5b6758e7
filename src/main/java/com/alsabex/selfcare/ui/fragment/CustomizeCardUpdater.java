/*
 * Builds or refreshes the customization card list once a load has succeeded, posted by the
 * fragment 200 ms after it hides its overlays. The first run creates the card container and
 * attaches it to the home list, and later runs hand new data to that same container.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.ui.customization.CustomizeCardContainer;

public final class CustomizeCardUpdater implements Runnable {
    public final CustomizePlanFragment fragment;
    public final CustomizeDataModel customizeData;

    public CustomizeCardUpdater(CustomizePlanFragment customizePlanFragment, CustomizeDataModel data) {
        this.fragment = customizePlanFragment;
        this.customizeData = data;
    }

    @Override
    public final void run() {
        FragmentActivity activity = this.fragment.getActivity();
        // Nothing happens when the fragment has no activity or the activity is finishing, since
        // the container is built with the activity as its context.
        if (activity != null && !activity.isFinishing()) {
            // Once the container is stored on the fragment, it is reused and only its data
            // changes, so views are not attached a second time.
            if (this.fragment.cardContainer != null) {
                this.fragment.cardContainer.updateData(this.customizeData);
            } else {
                this.fragment.cardContainer = new CustomizeCardContainer(activity, this.customizeData, this.fragment, this.fragment.emptyCardListener);
                this.fragment.cardContainer.attachTo(this.fragment.callbacks.homeList);
            }
        }
    }
}
