/*
 * Tracks a server-imposed wait before the next update, and the account lockdown state, learning
 * both from dashboard callbacks. A positive countdown in seconds comes from a plan model or from a
 * failed request's TransportLayerException. It is turned into an elapsedRealtime deadline, a
 * delayed runnable is posted on the common handler, and the TickListener gets onTick; when the
 * runnable finds the deadline passed it calls onFinished. Readers derive remaining time and
 * waiting status from the deadline alone. Lockdown title, description and flag are copied from
 * profile models as they arrive.
 */
package app.countdown;

import android.os.Handler;
import android.os.SystemClock;

import androidx.compose.foundation.e0_2;

import app.di4.ProviderGroup;
import logging.Logger2;
import app.referral2.AddReferralCodeModel;
import app.referral2.BonusRequest;
import app.referral2.ComboInfo;
import app.referral2.Device;
import app.referral2.PopupRequest;
import app.referral2.ProfileRequest;
import app.selfcare.TickListener;
import app.selfcare.callbacks.DashboardCallbacks;

import com.alsabex.api.model.account.BonusHistoryModel;
import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.api.model.account.LockdownModel;
import com.alsabex.api.model.account.PlanUpgradeModel;
import com.alsabex.api.model.account.PopupModel;
import com.alsabex.api.model.account.UserPlanModel;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.api.model.account.ZendeskTicketModel;
import com.alsabex.selfcare.core.controller.HandlerFactory;
import com.alsabex.selfcare.core.controller.transport.TransportLayerException;
import com.alsabex.selfcare.data.model.BonusScreenDataModel;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.data.model.DashboardDataModel;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import com.alsabex.selfcare.data.model.PortInStatusModel;
import com.alsabex.selfcare.data.model.ProfileDataModel;
import com.alsabex.selfcare.data.model.RatesModel;

import api.result.ApiResult;

import java.util.List;

public final class CountdownUpdateManager implements CountdownListener, DashboardCallbacks {
    public static final int INITIAL_VALUE = 0;
    /**
     * Taken from the provider group's config at construction; receives onTick with the new wait in
     * milliseconds, and onFinished once the deadline has passed.
     */
    public final TickListener countdownTracker;
    public final Handler handler;
    /**
     * Lockdown fields start as false and null, and change only when a dashboard or profile
     * response carries a lockdown model.
     */
    public boolean lockdownEnabled;
    public String lockdownDescription;
    public String lockdownTitle;
    // Fires when the update delay has passed; re-posts itself if it ran too early.
    public final Runnable updateDelayFinishedRunnable = new Runnable() {
        @Override
        public final void run() {
            synchronized (CountdownUpdateManager.this) {
                int initialValue = CountdownUpdateManager.INITIAL_VALUE;
                Logger2.tag("a").debug("updateDelayFinishedRunnable: update finished");
                // Checks the elapsedRealtime deadline rather than trusting the delay: if time
                // remains, the pending post is dropped and the runnable reposts itself for exactly
                // the remaining milliseconds, so onFinished is signalled only once the deadline is
                // reached.
                if (CountdownUpdateManager.this.getRemainingWaitTime() > 0) {
                    Logger2.tag("a").warn("updateDelayFinishedRunnable: called earlier that expected, restart waiting, waitingTime=" + CountdownUpdateManager.this.getRemainingWaitTime());
                    CountdownUpdateManager.this.handler.removeCallbacks(CountdownUpdateManager.this.updateDelayFinishedRunnable);
                    CountdownUpdateManager.this.handler.postDelayed(CountdownUpdateManager.this.updateDelayFinishedRunnable, CountdownUpdateManager.this.getRemainingWaitTime());
                } else {
                    CountdownUpdateManager.this.countdownTracker.onFinished();
                }
            }
        }
    };
    /**
     * SystemClock.elapsedRealtime value at which waiting ends; a value at or before the current
     * time means no wait is active.
     */
    public long updateDeadline;

    @Override
    public final void showAddonLists(ApiResult apiResult, List<BonusRequest> list, List<BonusRequest> list2) {
    }

    @Override
    public final void showBanner(ApiResult apiResult, String str) {
    }

    @Override
    public final void showBonus(ApiResult apiResult, BonusScreenDataModel bonusScreenDataModel) {
    }

    @Override
    public final void showBonusHistory(ApiResult apiResult, List<BonusHistoryModel> list) {
    }

    @Override
    public final void showBoostAddons(ApiResult apiResult, List<BoostAddonModel> list) {
    }

    @Override
    public final void showCustomize(ApiResult apiResult, CustomizeDataModel customizeDataModel) {
        // Only a successful response is read; a missing plan model leaves the current countdown
        // untouched.
        if (apiResult.success) {
            UserPlanModel userPlanModel = customizeDataModel.getUserPlanModel();
            synchronized (this) {
                if (userPlanModel != null) {
                    configureCountdown(userPlanModel.getUpdateForbiddenCountdown());
                }
            }
        }
    }

    @Override
    public final void showDashboard(ApiResult apiResult, DashboardDataModel dashboardDataModel) {
        UserProfileModel userProfileModel;
        if (apiResult.success) {
            UserPlanModel userPlanModel = dashboardDataModel.mPlanModel;
            // Takes this object's lock so the deadline and handler posts change together with
            // respect to the runnable and applyErrorWaitTime.
            synchronized (this) {
                if (userPlanModel != null) {
                    configureCountdown(userPlanModel.getUpdateForbiddenCountdown());
                }
            }
        }
        // Lockdown state is copied whether or not the request succeeded, as long as each nested
        // model is present; a missing model keeps the previous values.
        if (dashboardDataModel != null) {
            userProfileModel = dashboardDataModel.mProfileModel;
            if (userProfileModel != null) {
                LockdownModel lockdownModel = userProfileModel.lockdownModel;
                if (lockdownModel != null) {
                    this.lockdownEnabled = lockdownModel.isEnabled;
                    this.lockdownDescription = lockdownModel.description;
                    this.lockdownTitle = lockdownModel.title;
                }
            }
        }
    }

    @Override
    public final void showDialog(ApiResult apiResult, PopupModel popupModel) {
        // A failed popup request may carry a forbidden-update countdown in its error; see
        // applyErrorWaitTime.
        if (!apiResult.success) {
            applyErrorWaitTime(apiResult.error);
        }
    }

    @Override
    public final void showEmpty(ApiResult apiResult) {
    }

    @Override
    public final void showExtraAddons(ApiResult apiResult, List<BoostAddonModel> list) {
    }

    @Override
    public final void showLoading(ApiResult apiResult) {
        // Same error handling as showDialog: a failure with a positive countdown in the exception
        // restarts the wait.
        if (!apiResult.success) {
            applyErrorWaitTime(apiResult.error);
        }
    }

    @Override
    public final void showMessage(ApiResult apiResult, String str, String str2) {
    }

    @Override
    public final void showNoNetwork(ApiResult apiResult) {
    }

    @Override
    public final void showOffers(ApiResult apiResult, List<Device> list, ComboInfo comboInfo) {
    }

    @Override
    public final void showPlanStatus(ApiResult apiResult, String str, boolean z, boolean z2, boolean z3) {
    }

    @Override
    public final void showPlanUpgrade(ApiResult apiResult, PlanUpgradeModel planUpgradeModel) {
    }

    @Override
    public final void showPopup(ApiResult apiResult, PopupModel popupModel) {
        if (!apiResult.success) {
            applyErrorWaitTime(apiResult.error);
        }
    }

    @Override
    public final void showPortInStatus(ApiResult apiResult, PortInStatusModel portInStatusModel) {
    }

    @Override
    public final void showProfile(ApiResult apiResult, ProfileDataModel profileDataModel) {
        // Unlike showDashboard, this ignores apiResult and updates lockdown state whenever the
        // nested models are non-null.
        if (profileDataModel != null) {
            UserProfileModel userProfileModel = profileDataModel.userProfileModel;
            if (userProfileModel != null) {
                LockdownModel lockdownModel = userProfileModel.lockdownModel;
                if (lockdownModel != null) {
                    this.lockdownEnabled = lockdownModel.isEnabled;
                    this.lockdownDescription = lockdownModel.description;
                    this.lockdownTitle = lockdownModel.title;
                }
            }
        }
    }

    @Override
    public final void showRates(ApiResult apiResult, RatesModel ratesModel) {
    }

    @Override
    public final void showRetry(ApiResult apiResult) {
        if (!apiResult.success) {
            applyErrorWaitTime(apiResult.error);
        }
    }

    @Override
    public final void showSettings(ApiResult apiResult, ProfileRequest profileRequest) {
    }

    @Override
    public final void showStyle(ApiResult apiResult, e0_2 style) {
    }

    @Override
    public final void showTickets(ApiResult apiResult, List<ZendeskTicketModel> list) {
    }

    @Override
    public final void showTitle(ApiResult apiResult, String str) {
    }

    @Override
    public final void showWidget(ApiResult apiResult, PopupRequest popupRequest) {
    }

    public CountdownUpdateManager(ProviderGroup providerGroup) {
        this.countdownTracker = providerGroup.getConfig().tickListener;
        this.handler = HandlerFactory.getHandler(HandlerFactory.Type.COMMON);
        // The deadline starts at the current time, so getRemainingWaitTime returns 0 and isWaiting
        // is false until a countdown is configured.
        this.updateDeadline = SystemClock.elapsedRealtime();
    }

    @Override
    public final long getRemainingWaitTime() {
        long elapsedRealtime;
        // Example: with the deadline 20000 ms after now this returns 20000; once the clock passes
        // the deadline, the negative difference is clamped to 0.
        elapsedRealtime = this.updateDeadline - SystemClock.elapsedRealtime();
        if (elapsedRealtime <= 0) {
            elapsedRealtime = 0;
        }
        return elapsedRealtime;
    }

    @Override
    public final String getLockdownTitle() {
        return this.lockdownTitle;
    }

    @Override
    public final String getLockdownDescription() {
        return this.lockdownDescription;
    }

    @Override
    public final void hidePopup(ApiResult apiResult) {
    }

    @Override
    public final void hideProgress(ApiResult apiResult) {
    }

    @Override
    public final boolean isLockdownEnabled() {
        return this.lockdownEnabled;
    }

    @Override
    public final boolean isWaiting() {
        // True while any positive time remains before the deadline.
        return getRemainingWaitTime() > 0;
    }

    @Override
    public final void setBusy(ApiResult apiResult, boolean z) {
    }

    @Override
    public final void setRefreshing(ApiResult apiResult, boolean z) {
    }

    @Override
    public final void showLeaderBoard(ApiResult apiResult, LeaderBoardScreenData leaderBoardScreenData) {
    }

    @Override
    public final void showDetails(ApiResult apiResult, AddReferralCodeModel addReferralCodeModel) {
    }

    public final synchronized void applyErrorWaitTime(TransportLayerException transportLayerException) {
        // Called from the error paths of showDialog, showLoading, showPopup and showRetry. A null
        // exception, or a countdown of zero or less, is ignored here, so errors never clear a
        // running wait.
        if (transportLayerException != null) {
            if (transportLayerException.getUpdateForbiddenCountdown() > 0) {
                configureCountdown(transportLayerException.getUpdateForbiddenCountdown());
            }
        }
    }

    // Countdown is given in seconds; a non-positive value clears a running timer.
    public final void configureCountdown(long j) {
        Handler handler = this.handler;
        Runnable runnable = this.updateDelayFinishedRunnable;
        if (j > 0) {
            // Example: j = 30 gives 30000 ms, a deadline 30000 ms ahead, one runnable posted for
            // 30000 ms, and onTick(30000).
            long j2 = 1000 * j;
            Logger2.tag("a").debug("configureCountdown: set new update delay, waitingTime=" + j2);
            this.updateDeadline = SystemClock.elapsedRealtime() + j2;
            // Removing the earlier post first means only the latest countdown's runnable stays
            // queued, so a new countdown replaces an old one instead of racing it.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, j2);
            // onTick is sent once per new countdown with the full wait in milliseconds, not
            // repeatedly while the wait runs.
            this.countdownTracker.onTick(j2);
            return;
        }
        // Clearing happens only when a wait is still running; a call with zero while idle does
        // nothing and sends no callback.
        if (j <= 0 && getRemainingWaitTime() > 0) {
            Logger2.tag("a").debug("configureCountdown: clear timer");
            handler.removeCallbacks(runnable);
            // The deadline is reset to now before the runnable runs inline, so its remaining-time
            // check sees 0 and calls onFinished at once on the caller's thread instead of
            // reposting.
            this.updateDeadline = SystemClock.elapsedRealtime();
            runnable.run();
        }
    }
}
