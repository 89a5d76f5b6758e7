/*
 * Posts its runnable to the clicked view's queue, so it runs after the current click event; a null
 * runnable makes clicks do nothing.
 */
package com.alsabex.selfcare.ui.fragment;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {

  public final Runnable action;

  public RunnableClickListener(Runnable action) {
    this.action = action;
  }

  @Override
  public void onClick(View v) {
    if (action != null) {
      v.post(action);
    }
  }
}
