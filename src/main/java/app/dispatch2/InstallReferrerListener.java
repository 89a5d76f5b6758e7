package app.dispatch2;

import android.os.BaseBundle;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import app.initialization.ReferrerTask;
import app.initialization.ReferrerStore;
import app.initialization.ReferrerInfo;

import com.alsabex.selfcare.util.rollingfilelogger.networklogger.RollingLogShipper;
import com.clevertap.android.sdk.CleverTapInstanceConfig;

import component.ComponentBase.ComponentAction;

import listeners.SuccessListener;

import referrer.ReferrerClient;
import referrer.ReferrerConnection;
import referrer.ReferrerDetails;

import reactive.Consumer;
import reactive.Emitter;

import java.io.File;
import java.util.List;

/**
 * Three roles share two fields. Accept uses a log file and a shipper, deliver uses a result and a
 * bonus history list, and onSuccess uses a referrer task and a client.
 */
public final class InstallReferrerListener implements ComponentAction, Consumer, SuccessListener {
    public final Object target;
    public final Object shipper;

    public InstallReferrerListener(Object obj, Object obj2) {
        this.target = obj;
        this.shipper = obj2;
    }

    @Override // reactive.Consumer
    public final void accept(Emitter emitter) {
        File file = (File) this.target;
        RollingLogShipper rollingLogShipper = (RollingLogShipper) this.shipper;
        RollingLogShipper.postBlocksFromFile(file, rollingLogShipper, emitter);
    }

    @Override // component.ComponentBase.ComponentAction
    public final void deliver(Object obj) {
        ApiResult from = (ApiResult) this.target;
        List list = (List) this.shipper;
        ((DashboardCallbacks) obj).showBonusHistory(from, list);
    }

    @Override // listeners.SuccessListener
    public final void onSuccess(Object obj) {
        ReferrerTask referrerTask = (ReferrerTask) this.target;
        ReferrerClient referrerClient = (ReferrerClient) this.shipper;
        ReferrerDetails referrerDetails = (ReferrerDetails) obj;
        ReferrerStore referrerStore = referrerTask.store;
        Throwable error;
        // A NullPointerException while reading the bundle, the store or its parts leaves this
        // block for the failure handling below. Success returns from inside the block.
        referrerSet: {
            String referrerUrl;
            try {
                // A null bundle throws here, before anything is stored.
                referrerUrl = referrerDetails.bundle.getString("install_referrer");
            } catch (NullPointerException e) {
                error = e;
                break referrerSet;
            }
            BaseBundle bundle = referrerDetails.bundle;
            ReferrerInfo info;
            try {
                info = referrerStore.info;
            } catch (NullPointerException e) {
                error = e;
                break referrerSet;
            }
            CleverTapInstanceConfig config = referrerStore.config;
            try {
                // The timestamps are stored in seconds, as their key names say, with no
                // conversion.
                info.referrerClickTimestamp = bundle.getLong("referrer_click_timestamp_seconds");
                info.installBeginTimestamp = bundle.getLong("install_begin_timestamp_seconds");
                referrerStore.tracker.saveReferrer(referrerUrl);
                // The referrer is marked as set only after the URL has been saved, so an exception
                // before this point leaves it to the failure path.
                info.installReferrerSet = true;
                com.clevertap.android.sdk.Logger logger = config.getLogger();
                String logMessage = "Install Referrer data set [Referrer URL-" + referrerUrl + "]";
                logger.getClass();
                logger.verbose(logMessage);
                return;
            } catch (NullPointerException e) {
                error = e;
            }
        }
        // Reading the referrer failed: log it, disconnect the client and mark the referrer as unset
        com.clevertap.android.sdk.Logger logger = referrerStore.config.getLogger();
        String accountId = referrerStore.config.getAccountId();
        String logMessage = "Install referrer client null pointer exception caused by Google Play Install Referrer library - "
                + error.getMessage();
        logger.getClass();
        logger.verbose(accountId, logMessage);
        ReferrerConnection referrerConnection = (ReferrerConnection) referrerClient;
        // The state is set first. The service is unbound only if a connection exists, and both the
        // connection and the listener are cleared so the client keeps no reference to either.
        referrerConnection.state = 3;
        ReferrerConnection.ReferrerServiceConnection serviceConnection = referrerConnection.serviceConnection;
        if (serviceConnection != null) {
            referrerConnection.context.unbindService(serviceConnection);
            referrerConnection.serviceConnection = null;
        }
        referrerConnection.listener = null;
        // The failure path always ends with the referrer marked as not set, even if it had been
        // set earlier.
        referrerStore.info.installReferrerSet = false;
    }
}
