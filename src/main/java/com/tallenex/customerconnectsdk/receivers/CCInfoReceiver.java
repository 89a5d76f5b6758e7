package com.tallenex.customerconnectsdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tallenex.customerconnectsdk.service.CCIntentService;
import com.tallenex.customerconnectsdk.util.CCLog;

////////////////////////////////////////////
//
// * CC Info Receiver
////////////////////////////////////////////
public class CCInfoReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    try {
      // Only handled below Android Oreo.
      if (Build.VERSION.SDK_INT >= 26) {
        return;
      }

      // Call the CCIntentService using startService.
      Intent ccIntentServiceIntent = new Intent(context, CCIntentService.class);
      // The source tag "cc_intent_server_source_info" tells CCIntentService how to treat the
      // wrapped intent.
      ccIntentServiceIntent.putExtra("cc_intent_server_extra_intent", intent);
      ccIntentServiceIntent.putExtra("cc_intent_server_source", "cc_intent_server_source_info");
      context.startService(ccIntentServiceIntent);
    } catch ( Throwable e) {
      CCLog.e(context, "CCInfoReceiver ERROR", e);
    }

  }

}
