/*
 * Forwards lifecycle events to a PollGameRecyclerViewVideoHelper. ON_PAUSE calls its onPause and
 * ON_RESUME calls its setListeners, while any other event, or any call with onAny set, does
 * nothing.
 */
package com.alsabex.selfcare.ui.bonus.pollgame;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PollGameRecyclerViewVideoHelper_LifecycleAdapter implements GeneratedAdapter {

  public final PollGameRecyclerViewVideoHelper mReceiver;

  public PollGameRecyclerViewVideoHelper_LifecycleAdapter(PollGameRecyclerViewVideoHelper receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger subscriberWrapper) {
    // With a logger, approveCall returns true only the first time it sees a given name and call
    // type, so the same method is not run twice for one event.
    boolean hasLogger = subscriberWrapper != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      // With a logger present, each call runs only when approveCall returns true for the method's name.
      if (!hasLogger || subscriberWrapper.approveCall("onPause" + "$" + "accmng_singaporeHmsRelease", 1)) {
        mReceiver.onPause();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || subscriberWrapper.approveCall("setListeners" + "$" + "accmng_singaporeHmsRelease", 1)) {
        mReceiver.setListeners();
      }
      return;
    }
  }
}
