/*
 * A Runnable that carries an integer kind and three untyped slots, and casts the slots differently
 * for each kind. For kind 0 the slots are a fragment and two event strings. Run either shows a
 * dialog or triggers the host's back navigation, and it does nothing when the fragment has no
 * host. For every other kind the slots are a callable, an executor and a completion source, and
 * run bridges the Task the callable returns into that source.
 */
package com.alsabex.selfcare.ui.fragment;

import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerCallbacks;
import concurrency.AppExecutors;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Kind 0 handles leaving SubPlusAddonListFragment. Any other kind runs a callable that yields a
 * Task and passes its outcome on to a TaskCompletionSource.
 */
public final class DispatchRunnable implements Runnable {

  /**
   * Selects the branch in run: 0 is the only value with its own case, and every other value takes
   * the task path.
   */
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;

  public DispatchRunnable(int i, Object newFirst, Object newSecond, Object newThird) {
    this.kind = i;
    this.first = newFirst;
    this.second = newSecond;
    this.third = newThird;
  }

  @Override
  public final void run() {
    Executor executor;
    TaskCompletionSource emitter;
    switch (this.kind) {
      case 0:
        {
          SubPlusAddonListFragment trampolineFragment =
              (SubPlusAddonListFragment) this.first;
          String upgradeEventName = (String) this.second;
          String eventNamePostfix = (String) this.third;
          // With no host neither the dialog nor back navigation is attempted.
          if (trampolineFragment.host == null) {
            return;
          }
          // Both strings are compared ignoring case, so "ROAMINGOFF" with "roaming off" shows the
          // dialog; any other pair, including null values, falls through to back navigation.
          if (upgradeEventName != null && upgradeEventName.equalsIgnoreCase("roamingOff")) {
            if (eventNamePostfix != null && eventNamePostfix.equalsIgnoreCase("Roaming Off")) {
              trampolineFragment.showDelightDialog(eventNamePostfix, true);
              return;
            }
          }
          trampolineFragment.host.onBackPressed();
          return;
        }

      default:
        {
          Callable callable = (Callable) this.first;
          executor = (Executor) this.second;
          emitter = (TaskCompletionSource) this.third;
          ExecutorService service = AppExecutors.executor;
          try {
            // Errors thrown by the callable go to setException. Completion is delivered on the given
            // executor through DashboardPagerCallbacks.
            Task call = (Task) callable.call();
            DashboardPagerCallbacks c = new DashboardPagerCallbacks(emitter);
            call.continueWith(executor, c);
          }
          catch (Exception e1) {emitter.setException(e1);  return;}
          break;
        }
    }
  }
}
