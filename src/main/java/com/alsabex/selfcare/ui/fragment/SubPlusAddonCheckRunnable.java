/*
 * Runnable that, while the activity is alive, finds the list row whose add-on id matches the given
 * add-on. It then either tells the user the plan already includes that add-on, or passes it to the
 * row's listener as a selection. Only AddonItem rows are examined and the first match wins; when
 * none matches, nothing happens.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.content.Context;

import app.customize.AddonItem;
import app.dashboard.views.SectionItem;
import com.alsabex.api.model.account.GeneralAddonModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.util.ErrorDialogs;

public final class SubPlusAddonCheckRunnable implements Runnable {

  public final SubPlusAddonListFragment fragment;
  public final SubPlusAddonListFragment.AddonListAdapter adapter;
  public final GeneralAddonModel addon;

  public SubPlusAddonCheckRunnable(SubPlusAddonListFragment subPlusFragment, SubPlusAddonListFragment.AddonListAdapter listAdapter, GeneralAddonModel newAddon) {
    this.fragment = subPlusFragment;
    this.adapter = listAdapter;
    this.addon = newAddon;
  }

  @Override
  public final void run() {
    Activity activity = fragment.getActivity();
    if (activity != null && !activity.isFinishing()) {
      boolean found = false;
      AddonItem addonItem = null;
      for (int index = 0; index < adapter.getCount(); index++) {
        SectionItem item = adapter.getItem(index);
        if (item instanceof AddonItem) {
          addonItem = (AddonItem) item;
          // addonItem keeps the last AddonItem inspected even without a match, so found must be
          // checked before it is used.
          if (addonItem.addon.getId().equals(addon.getId())) {
            found = true;
            break;
          }
        }
      }

      if (found) {
        GeneralAddonModel addonModel = addonItem.addon;
        String addonId = addonModel.getId();
        // Subscription is checked against the row's plan name and the add-on id; when subscribed,
        // a simple dialog titled with the add-on's title is shown.
        if (addonItem.checker.isSubscribed(addonItem.planName, addonId)) {
          String title = addonModel.getTitle();
          Context context = addonItem.context;
          ErrorDialogs.createSimpleDialog(context, title, context.getString(R.string.plus_already_subscribed)).show();
        } else {
          AddonItem.Listener listener = addonItem.listener;
          // The listener is cast to AddonClickListener, so any other Listener type set here throws
          // ClassCastException.
          if (listener != null) {
            ((SubPlusAddonListFragment.AddonClickListener) listener).onSelected(addonModel);
          }
        }
      }
    }
  }
}
