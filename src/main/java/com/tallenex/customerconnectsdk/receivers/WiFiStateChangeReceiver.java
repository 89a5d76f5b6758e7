package com.tallenex.customerconnectsdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tallenex.customerconnectsdk.service.CCIntentService;
import com.tallenex.customerconnectsdk.util.CCLog;

////////////////////////////////////////////
//
// * Wi-Fi State Receiver
////////////////////////////////////////////
public class WiFiStateChangeReceiver extends BroadcastReceiver {

  /**
   * Forwards Wi-Fi state broadcasts to CCIntentService below API 26. From API 26 it returns at
   * once, since background startService can throw there.
   */
  @Override
  public void onReceive(Context context, Intent intent) {

    try {

      // Only handled below Android Oreo.
      if (Build.VERSION.SDK_INT >= 26) {
        return;
      }

      // Call the CCIntentService using startService.
      Intent ccIntentServiceIntent = new Intent(context, CCIntentService.class);
      ccIntentServiceIntent.putExtra("cc_intent_server_extra_intent", intent);
      // The source value tells CCIntentService which receiver sent the wrapped intent.
      ccIntentServiceIntent.putExtra("cc_intent_server_source", "cc_intent_server_source_wifi_state_change");
      context.startService(ccIntentServiceIntent);

    } catch (Throwable e) {
      CCLog.e(context, "WiFiStateChangeReceiver ERROR", e);
    }

  }

}
