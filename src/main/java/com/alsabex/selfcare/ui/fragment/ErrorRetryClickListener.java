/*
 * Click listener for the card-update error panel: when a retry action is present, a click hides
 * the panel and then runs the retry.
 */
package com.alsabex.selfcare.ui.fragment;

import android.view.View;

public final class ErrorRetryClickListener implements View.OnClickListener {
  public final UpdateCreditCardFragment.ErrorViewHolder errorHolder;
  public final UpdateCreditCardFragment.RetryAction retryAction;

  public ErrorRetryClickListener(UpdateCreditCardFragment.ErrorViewHolder errHolder, UpdateCreditCardFragment.RetryAction retryAction) {
    this.errorHolder = errHolder;
    this.retryAction = retryAction;
  }

  @Override
  public final void onClick(View view) {
    // With no retry action a click does nothing and the panel stays visible.
    if (retryAction != null) {
      errorHolder.root.setVisibility(View.GONE);
      retryAction.retry();
    }
  }
}
