package com.tallenex.customerconnectsdk.receivers;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.service.worker.OneTimeConfigurationPullWorker;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;
import com.tallenex.customerconnectsdk.util.ErrorReporter;

////////////////////////////////////////////
//
// * Application Upgrade Receiver
////////////////////////////////////////////
public class CCUpgradeReceiver extends WakefulBroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    try {

      // See if the package has been replaced
      if ("android.intent.action.MY_PACKAGE_REPLACED".equals(intent.getAction())) {

        CCLog.d(context, "CCUpgradeReceiver");

        // Is the SDK started?
        if (!SdkPreferences.getInstance(context).isSdkStarted()) {
          return;
        }

        // When collection is not enabled, nothing is reset. The steps below run only for a
        // started SDK with collection on.
        if (!CollectionUtils.isCollectionEnabled(context)) {
          return;
        }

        // Turn off collection and reset the config timestamp
        ConfigurationManager.getInstance().setCollectionOn(context, false);
        // Collection is switched off and the timestamp cleared before the configuration pull is
        // scheduled.
        SdkPreferences.getInstance(context).setConfigTimestamp(0L);

        // Pull the configuration again
        OneTimeConfigurationPullWorker.schedule(context);

        Intent collectUserDataIntent = new Intent("application-updated");
        // Notifies in-process listeners registered for "application-updated".
        // LocalBroadcastManager never delivers to other apps.
        LocalBroadcastManager.getInstance(context).sendBroadcast(collectUserDataIntent);

      }

    } catch (Throwable e) {
      CCLog.e(context, "CCUpgradeReceiver ERROR", e);
      // Failures are both logged and reported.
      ErrorReporter.report(e);
    }

  }

}
