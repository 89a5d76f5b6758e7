package com.tallenex.customerconnectsdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tallenex.customerconnectsdk.service.CCIntentService;
import com.tallenex.customerconnectsdk.util.CCLog;

// --------------------
// Receiver for sending NPS
// --------------------

public class SendNpsReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    try {

      // Only handled below Android Oreo.
      if (Build.VERSION.SDK_INT >= 26) {
        return;
      }

      // Call the CCIntentService using startService.
      Intent ccIntentServiceIntent = new Intent(context, CCIntentService.class);
      // The wrapped intent and its source tag let CCIntentService tell NPS sends apart from other
      // sources.
      ccIntentServiceIntent.putExtra("cc_intent_server_extra_intent", intent);
      ccIntentServiceIntent.putExtra("cc_intent_server_source", "cc_intent_server_source_send_nps");
      context.startService(ccIntentServiceIntent);

    } catch (Throwable e) {
      CCLog.e(context, "SendNpsReceiver ERROR", e);
    }

  }

  public static String getSaveNpsAction(Context context) {
    // Returns "" for a null context instead of throwing. Otherwise the result is e.g.
    // "com.example.app.action_save_nps".
    return (context != null) ? context.getApplicationContext().getPackageName() + ".action_save_nps" : "";
  }

}
