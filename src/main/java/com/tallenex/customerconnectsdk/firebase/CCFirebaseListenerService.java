package com.tallenex.customerconnectsdk.firebase;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.service.worker.FirebaseTokenWorker;
import com.tallenex.customerconnectsdk.util.CCLog;

import java.util.Map;

public class CCFirebaseListenerService extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {

    super.onMessageReceived(remoteMessage);
    CCLog.d(this, "onMessageReceived remoteMessage.getFrom: " + remoteMessage.getFrom());
    CCLog.d(this, "onMessageReceived remoteMessage.getData: " + remoteMessage.getData());
    Bundle data = new Bundle();
    for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
      CCLog.d(this, "onMessageReceived entry.getKey: " + entry.getKey() + " --- entry.getValue:" + entry.getValue());
      data.putString(entry.getKey(), entry.getValue());
    }

    // Only messages from the SDK's Firebase sender are handled
    if ("YOUR_FIREBASE_SENDER_ID".equals(remoteMessage.getFrom())) {
      CCLog.d(this, "RECEIVER DATA:" + remoteMessage);
      PushMessageHandler.handle(this, data);
    } else {
      CCLog.d(this, "RECEIVER: FROM:" + remoteMessage.getFrom() + " DATA:" + remoteMessage.getData());
    }

  }

  @Override
  public void onNewToken(String s) {

    super.onNewToken(s);

    CCLog.d(getApplicationContext(), "New Token received");

    // Any failure is logged rather than thrown, so a token refresh never crashes the messaging
    // service.
    try {
      if (SdkPreferences.getInstance(getApplicationContext()).isSdkStarted()) {
        // A new token is queued for upload only once the SDK has been started. Tokens arriving
        // earlier are not forwarded from here.
        FirebaseTokenWorker.enqueueFirebaseTokenWork(getApplicationContext(), 0);
      } else {
        CCLog.d(getApplicationContext(), "talleNex not started yet.");
      }
    } catch (Throwable e) {
      CCLog.e(getApplicationContext(), "Error in onNewToken", e);
    }

  }
}
