/*
 * Handles a click in the port-in option list. It reports the chosen position with the fragment's
 * form item to the host listener. After a 300 ms delay on the fragment's handler, it presses back
 * on the activity if the activity is still alive.
 */
package com.alsabex.selfcare.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

public final class PortInItemClickListener implements AdapterView.OnItemClickListener {
  public final PortInFormFragment fragment;

  public PortInItemClickListener(PortInFormFragment portInFormFragment) {
    this.fragment = portInFormFragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    PortInFormFragment portInFormFragment = fragment;
    portInFormFragment.listener.onItemSelected(portInFormFragment.formItem, position);

    portInFormFragment.handler.postDelayed(new Runnable() {
      @Override
      public final void run() {
        FragmentActivity activity = fragment.getActivity();
        // The activity is looked up when the delayed task runs, so a fragment detached during the
        // delay yields null and back is skipped.
        if (!(activity == null || activity.isFinishing())) {
          activity.onBackPressed();
        }
      }
    }, 300L);
  }
}
