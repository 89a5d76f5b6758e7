package com.tallenex.customerconnectsdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallenex.customerconnectsdk.service.worker.CallStatesWorker;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;

public class NewOutgoingCallReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // This check sits outside the try, so an exception thrown by it is not caught here.
    if (CollectionUtils.isCallTrackingEnabled(context)) {

      try {

        CCLog.d(context, "EVENT_TYPE NEW ON GOING CALL RECEIVER");

        // Add extra info
        intent.putExtra("cc_intent_server_source", "cc_intent_server_source_new_outgoing_call");
        // Wall-clock milliseconds, recorded when the broadcast arrives rather than when the work
        // later runs.
        intent.putExtra("extra_new_outgoing_call_time", System.currentTimeMillis());

        CallStatesWorker.enqueueCallStateWork(context, intent);

      } catch (Throwable e) {
        CCLog.e(context, "NewOutgoingCallReceiver ERROR", e);
      }

    }
  }

}
