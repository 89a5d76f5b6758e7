/*
 * Consumer whose meaning depends on kind. Kind 0 treats the target as a BillingAddressFragment
 * and, when it receives a Disposable, switches the address view to its loading state. Any other
 * kind forwards each value to the target Emitter.
 */
package com.alsabex.selfcare.ui.fragment;

import com.alsabex.selfcare.ui.profile.ProfileAddressViewHolder;
import io.reactivex.Emitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ProfileAddressConsumer implements Consumer {
  
  public final int kind;
  public final Object target;

  public ProfileAddressConsumer(int i, Object emitter) {
    this.kind = i;
    this.target = emitter;
  }

  @Override
  public final void accept(Object obj) {
    switch (kind) {
      case 0:
        BillingAddressFragment billingAddressFragment = (BillingAddressFragment) target;
        Disposable disposable = (Disposable) obj;
        ProfileAddressViewHolder profileAddressViewHolder
            = billingAddressFragment.addressViewHolder;
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so only the progress layout stays
        // shown.
        profileAddressViewHolder.inputLayout.setVisibility(8);
        profileAddressViewHolder.progressLayout.setVisibility(0);
        profileAddressViewHolder.errorLayout.setVisibility(8);
        return;

      default:
        Emitter emitter = (Emitter) target;
        emitter.onNext(obj);
        return;

    }
  }
}
