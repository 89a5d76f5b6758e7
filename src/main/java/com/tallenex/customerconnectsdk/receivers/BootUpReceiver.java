package com.tallenex.customerconnectsdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.SdkStarter;

////////////////////////////////////////////
//
// * Boot Up Receiver
////////////////////////////////////////////
public class BootUpReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    CCLog.d(context, "BootUpReceiver");

    // A null intent or any other action is ignored.
    if (intent != null && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

      // If the SDK is started, start it again after boot
      if (SdkPreferences.getInstance(context).isSdkStarted()) {
        // Only an SDK that was started before the reboot is restarted. One never started stays
        // stopped.
        SdkStarter.start(context, 0);
      }

    }

  }

}
