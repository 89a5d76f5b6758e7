package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;
import tracking.EventLogger;

import com.alsabex.selfcare.AmApplication;

/**
 * Runnable whose work is chosen by the mode it was created with.
 */
public final class DeferredAction implements Runnable {
  public final int mode;
  public final Object target;
  public final Object firstArg;
  public final Object secondArg;

  public DeferredAction(int mode, final Object target, final Object firstArg, final Object secondArg) {
    this.mode = mode;
    this.target = target;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  public void run() {
    // Mode 0 finishes a card update and mode 1 schedules the addon follow-up; both expect String
    // arguments, and any other mode throws.
    switch (this.mode) {
      case 0:
        final UpdateCreditCardFragment cardFragment = (UpdateCreditCardFragment) this.target;
        final String k = (String) this.firstArg;
        final String v = (String) this.secondArg;
        // When the fragment is finishing or detached, all work is skipped, including the redirect
        // flag and the back stack pop.
        if (!cardFragment.isActivityDetached()) {
          EventLogger.logEvent("cardOnFileUpdateSuccess", "Update Credit Card", "Card on File Update Success", "", 0);
          // A missing screen_key defaults to "", which never matches. The upgrade path skips both
          // the card listener and the target result.
          if (cardFragment.getArguments() != null &&
            cardFragment.getArguments().getString("screen_key", "").equalsIgnoreCase(CirclesZeroUpgradeFragment.class.getSimpleName())) {
            // Card submission triggered from circles zero upgrade flow
            final AmApplication appInstance = AmApplication.Companion.getInstance();
            final Disposable upgradeDisposable = appInstance.getAppComponent()
              .getStorage()
              .upgradePlan(null);
            // Kept in the fragment's group so the upgrade call is handled with the fragment's
            // other subscriptions.
            cardFragment.disposables.add(upgradeDisposable);

          } else {
            cardFragment.listener.onPaymentResult(k, v);

            // report the result to the target fragment
            final Fragment fragment = cardFragment.getTargetFragment();
            if (fragment != null) {
              fragment.onActivityResult(cardFragment.getTargetRequestCode(), Activity.RESULT_OK, null);
            }
          }
          // Set on both paths before popBackStackIfDone.
          cardFragment.redirectedToReturnUrl = true;
          cardFragment.popBackStackIfDone();
        }
        break;
      case 1:
        final SubPlusAddonListFragment addonFragment = (SubPlusAddonListFragment) target;
        final String key = (String) this.firstArg;
        final String value = (String) this.secondArg;
        try {
          // The same key and value are passed on after 400 ms as DispatchRunnable kind 0; any
          // exception, such as a missing view holder, is only logged.
          addonFragment.viewHolder.root.postDelayed(new DispatchRunnable(0, addonFragment, key, value), 400L);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      default:
        throw null;
    }
  }
}
