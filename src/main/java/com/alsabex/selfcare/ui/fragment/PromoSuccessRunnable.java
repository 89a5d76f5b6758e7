/*
 * Runnable that shows the promo success dialog using a PopupRequest's title and message. The
 * button gets the success label and a DeferredAction of kind 3 bound to the BonusFragment as its
 * callback.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import app.dashboard.handlers.DeferredAction;
import app.referral2.PopupRequest;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.dialog.AppDialogs;

public final class PromoSuccessRunnable implements Runnable {
  public final BonusFragment fragment;
  public final PopupRequest result;

  public PromoSuccessRunnable(BonusFragment bonusFragment, PopupRequest popupRequest) {
    this.fragment = bonusFragment;
    this.result = popupRequest;
  }

  @Override
  public final void run() {
    BonusFragment bonusFragment = fragment;
    FragmentActivity activity = bonusFragment.getActivity();
    PopupRequest o = result;
    // Nothing is shown when the request is null or the activity is missing or finishing.
    if (o != null && activity != null && !activity.isFinishing()) {
      String string = activity.getString(R.string.promo_applied_success);
      DeferredAction buttonCallback = new DeferredAction(3, bonusFragment);
      AppDialogs.showCustomDialog(activity, o.title, o.message, string, buttonCallback);
    }
  }
}
