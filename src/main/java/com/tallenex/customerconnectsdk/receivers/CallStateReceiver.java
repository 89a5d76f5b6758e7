package com.tallenex.customerconnectsdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallenex.customerconnectsdk.service.worker.CallStatesWorker;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;

////////////////////////////////////////////
//
// * Call State Receiver
////////////////////////////////////////////
public class CallStateReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    try {

      // Broadcasts are dropped while call tracking is off.
      if (CollectionUtils.isCallTrackingEnabled(context)) {

        // Add extra info
        intent.putExtra("cc_intent_server_source", "cc_intent_server_source_call_state");

        // The received intent itself is tagged and queued, so the source tag travels with the
        // original call-state extras.
        CallStatesWorker.enqueueCallStateWork(context, intent);

      }

    } catch (Throwable e) {
      CCLog.e(context, "CallStateReceiver ERROR", e);
    }
  }

}
