/*
 * Handles forwarded intents on the IntentService worker thread and hands each one to at most one
 * collector. onHandleIntent drops work below API 22 or when the SDK is turned off. Otherwise it
 * initialises the SDK, loads configuration from preferences if needed, asks selectIntentCollector
 * for a collector and calls collect on it. Any Throwable in that path is logged and reported, not
 * rethrown.
 */
package com.tallenex.customerconnectsdk.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.tallenex.customerconnectsdk.collector.AppActiveCollector;
import com.tallenex.customerconnectsdk.collector.CallStateCollector;
import com.tallenex.customerconnectsdk.collector.IntentCollector;
import com.tallenex.customerconnectsdk.collector.NpsCollector;
import com.tallenex.customerconnectsdk.collector.ScreenOffCollector;
import com.tallenex.customerconnectsdk.collector.WifiStateCollector;
import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionController;
import com.tallenex.customerconnectsdk.util.CollectionUtils;
import com.tallenex.customerconnectsdk.util.ErrorReporter;

/**
 * Handles wrapped intents and passes them to an intent collector chosen by selectIntentCollector
 */

public class CCIntentService extends IntentService {

    /**
     * The system instantiates the service through this no-argument constructor, and the name given
     * here names the worker thread.
     */
    public CCIntentService() {
        super("CCIntentServiceDefault");
    }

    public CCIntentService(String name) {
        super(name);
    }

    /**
     * Selects {@link IntentCollector} based on received intent.
     */
    public IntentCollector selectIntentCollector(Intent intent, ConfigurationManager configurationManager) {
        // Returns null when there is no wrapped intent, when collection is disabled, when the
        // service is not configured, or when neither the action nor the source matches.
        IntentCollector intentCollector = null;

        Intent intentWrap = intent.getParcelableExtra("cc_intent_server_extra_intent");
        if (intentWrap == null) {
            return intentCollector; // return null collector
        }

        String source = intent.getStringExtra("cc_intent_server_source");
        CCLog.d(this, "CC_INTENT_SERVICE RECEIVER : " + intentWrap.getAction());

        if (configurationManager.shouldCollect()) {
            if (CollectionController.isServiceConfigured(getApplicationContext())) {
                // Wrapped actions are checked before the source, so USER_PRESENT and SCREEN_OFF
                // win whatever the source says. The app-active-by-source and call-in-progress
                // collectors receive the outer intent; the others receive the wrapped one.
                if (Intent.ACTION_USER_PRESENT.equals(intentWrap.getAction())) {
                    intentCollector = new AppActiveCollector(getApplicationContext(), intentWrap);
                } else if (Intent.ACTION_SCREEN_OFF.equals(intentWrap.getAction())) {
                    intentCollector = new ScreenOffCollector(getApplicationContext(), intentWrap);
                } else if ("cc_intent_server_source_app_active".equals(source)) {
                    intentCollector = new AppActiveCollector(getApplicationContext(), intent);
                } else if ("cc_intent_server_source_send_nps".equals(source)) {
                    intentCollector = new NpsCollector(getApplicationContext(), intentWrap);
                } else if ("cc_intent_server_source_wifi_state_change".equals(source)) {
                    intentCollector = new WifiStateCollector(getApplicationContext(), intentWrap);
                } else if ("cc_intent_server_source_call_in_progress".equals(source)) {
                    intentCollector = new CallStateCollector(getApplicationContext(), intent);
                }
            } else {
                CCLog.d(this, "CC_INTENT_SERVICE : CCSERVICE NOT STARTED AND CONFIGURED");
            }
        } else {
            CCLog.d(this, "CC_INTENT_SERVICE : COLLECTION NOT ENABLED");
        }

        return intentCollector;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // ignoring on unsupported on apis lower than 22
        if (Build.VERSION.SDK_INT < 22) {
            CCLog.w(this, "API:" + Build.VERSION.SDK_INT + " not supported by talleNex SDK.");
            return;
        }
        if (CollectionUtils.isSdkTurnedOff(getApplicationContext())) {
            CCLog.w(this, "CCIntentService onHandleIntent SDKTurnedOff or no InstanceId");
            return;
        }
        // Errors from initialisation or collection are caught here rather than escaping the worker
        // thread.
        try {
            SdkInitializer.init(getApplicationContext());
            if (intent != null) {
                ConfigurationManager cm = ConfigurationManager.getInstance();
                // Configuration must be loaded before selection, which reads shouldCollect from
                // it.
                cm.loadFromPrefIfNotLoaded(getApplicationContext());
                IntentCollector intentCollector = selectIntentCollector(intent, cm);
                if (intentCollector != null) {
                    intentCollector.collect();
                }
            }
        } catch (Throwable error) {
            CCLog.e(this, "ERROR CC_INTENT_SERVICE: ", error);
            ErrorReporter.report(error);
        }
    }
}
