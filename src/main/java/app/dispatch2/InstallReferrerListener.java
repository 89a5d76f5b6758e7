package app.dispatch2;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import app.initialization.ReferrerTask;
import app.initialization.ReferrerStore;
import app.initialization.ReferrerInfo;

import com.alsabex.selfcare.util.rollingfilelogger.networklogger.RollingLogShipper;
import com.clevertap.android.sdk.CleverTapInstanceConfig;

import component.ComponentBase.ComponentAction;

import com.clevertap.android.sdk.task.OnSuccessListener;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.List;

/**
 * Three roles share two fields. Subscribe uses a log file and a shipper, deliver uses a result and a
 * bonus history list, and onSuccess uses a referrer task and a client.
 */
public final class InstallReferrerListener implements ComponentAction, ObservableOnSubscribe, OnSuccessListener {
    public final Object target;
    public final Object shipper;

    public InstallReferrerListener(Object obj, Object obj2) {
        this.target = obj;
        this.shipper = obj2;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter emitter) {
        File file = (File) this.target;
        RollingLogShipper rollingLogShipper = (RollingLogShipper) this.shipper;
        RollingLogShipper.Companion.postBlocksFromFile(file, rollingLogShipper, emitter);
    }

    @Override // component.ComponentBase.ComponentAction
    public final void deliver(Object obj) {
        ApiResult from = (ApiResult) this.target;
        List list = (List) this.shipper;
        ((DashboardCallbacks) obj).showBonusHistory(from, list);
    }

    @Override // com.clevertap.android.sdk.task.OnSuccessListener
    public final void onSuccess(Object obj) {
        ReferrerTask referrerTask = (ReferrerTask) this.target;
        InstallReferrerClient referrerClient = (InstallReferrerClient) this.shipper;
        ReferrerDetails referrerDetails = (ReferrerDetails) obj;
        ReferrerStore referrerStore = referrerTask.store;
        Throwable error;
        // A NullPointerException while reading the details, the store or its parts leaves this
        // block for the failure handling below. Success returns from inside the block.
        referrerSet: {
            String referrerUrl;
            try {
                // Null details throw here, before anything is stored.
                referrerUrl = referrerDetails.getInstallReferrer();
            } catch (NullPointerException e) {
                error = e;
                break referrerSet;
            }
            ReferrerInfo info;
            try {
                info = referrerStore.info;
            } catch (NullPointerException e) {
                error = e;
                break referrerSet;
            }
            CleverTapInstanceConfig config = referrerStore.config;
            try {
                // The timestamps are stored in seconds, as their getter names say, with no
                // conversion.
                info.referrerClickTimestamp = referrerDetails.getReferrerClickTimestampSeconds();
                info.installBeginTimestamp = referrerDetails.getInstallBeginTimestampSeconds();
                referrerStore.tracker.pushInstallReferrer(referrerUrl);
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
        // Ending the connection closes the client and unbinds its service if one is bound.
        referrerClient.endConnection();
        // The failure path always ends with the referrer marked as not set, even if it had been
        // set earlier.
        referrerStore.info.installReferrerSet = false;
    }
}
