/*
 * Declares callbacks that report the outcome of screen operations. Every method takes an
 * InternalOperationResult first, then whatever data the operation produced, if any.
 * ScreenListenerAdapter gives every method an empty body, so a subclass overrides only the
 * callbacks it handles and the rest do nothing. The interface holds no state, and the order of
 * calls is left to the caller.
 */
package app.selfcare;

import androidx.compose.foundation.e0_2;

import app.di4.InternalOperationResult;
import app.referral2.AddReferralCodeModel;
import app.referral2.BonusRequest;
import app.referral2.ComboInfo;
import app.referral2.Device;
import app.referral2.PopupRequest;
import app.referral2.ProfileRequest;

import com.alsabex.api.model.account.BonusHistoryModel;
import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.api.model.account.PlanUpgradeModel;
import com.alsabex.api.model.account.PopupModel;
import com.alsabex.api.model.account.ZendeskTicketModel;
import com.alsabex.selfcare.data.model.BonusScreenDataModel;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.data.model.DashboardDataModel;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import com.alsabex.selfcare.data.model.PortInStatusModel;
import com.alsabex.selfcare.data.model.ProfileDataModel;
import com.alsabex.selfcare.data.model.RatesModel;

import java.util.List;

/**
 * With this many abstract methods an implementation cannot be a lambda; extending
 * ScreenListenerAdapter avoids writing every method.
 */
public interface ScreenListener {
    void onReferralCodeAdded(InternalOperationResult internalOperationResult, AddReferralCodeModel addReferralCodeModel);

    void onLeaderBoardLoaded(InternalOperationResult internalOperationResult, LeaderBoardScreenData leaderBoardScreenData);

    /**
     * onScreenResumed, onRefreshed, onScreenStopped, onScreenStarted, onErrorShown and
     * onDetailsOpened all take only the result. The method name is the only thing that tells them
     * apart.
     */
    void onScreenResumed(InternalOperationResult internalOperationResult);

    void onPlanUpgraded(InternalOperationResult internalOperationResult, PlanUpgradeModel planUpgradeModel);

    void onProfileLoaded(InternalOperationResult internalOperationResult, ProfileDataModel profileDataModel);

    /**
     * Both lists share one element type, so passing them in the other order still compiles;
     * results comes first, newList second.
     */
    void onDataListsUpdated(InternalOperationResult internalOperationResult, List<BonusRequest> results, List<BonusRequest> newList);

    void onRefreshed(InternalOperationResult internalOperationResult);

    void onScreenStopped(InternalOperationResult internalOperationResult);

    void onScreenStarted(InternalOperationResult internalOperationResult);

    void onRatesLoaded(InternalOperationResult internalOperationResult, RatesModel ratesModel);

    /**
     * The three flags are told apart only by position, so the caller's argument order must match
     * how the implementation reads firstFlag, secondFlag and thirdFlag.
     */
    void onStatusFlagsChanged(InternalOperationResult internalOperationResult, String text, boolean firstFlag, boolean secondFlag, boolean thirdFlag);

    void onDashboardLoaded(InternalOperationResult internalOperationResult, DashboardDataModel dashboardDataModel);

    /**
     * The device list and the ComboInfo arrive in the same call.
     */
    void onListLoaded(InternalOperationResult internalOperationResult, List<Device> list, ComboInfo comboInfo);

    /**
     * onBoostAddonsUpdated and onBoostAddonsLoaded share a signature, as do onPromoPopupLoaded and
     * onPopupLoaded, onFlagChanged and onToggleChanged, and onMessageUpdated and onMessageShown.
     * Choose the method by its caller, not by its argument types.
     */
    void onBoostAddonsUpdated(InternalOperationResult internalOperationResult, List<BoostAddonModel> list);

    void onPromoPopupLoaded(InternalOperationResult internalOperationResult, PopupModel popupModel);

    /**
     * Takes a ProfileRequest, unlike onProfileLoaded, which takes a ProfileDataModel.
     */
    void onOperationResult(InternalOperationResult internalOperationResult, ProfileRequest profileRequest);

    void onDialogShown(InternalOperationResult internalOperationResult, e0_2 value);

    void onErrorShown(InternalOperationResult internalOperationResult);

    void onFlagChanged(InternalOperationResult internalOperationResult, boolean flag);

    void onBonusHistoryLoaded(InternalOperationResult internalOperationResult, List<BonusHistoryModel> list);

    /**
     * Takes a PopupRequest, while onPromoPopupLoaded and onPopupLoaded take a PopupModel.
     */
    void onStatusChanged(InternalOperationResult internalOperationResult, PopupRequest popupRequest);

    void onPortInStatusLoaded(InternalOperationResult internalOperationResult, PortInStatusModel portInStatusModel);

    void onDetailsOpened(InternalOperationResult internalOperationResult);

    void onCustomizeDataLoaded(InternalOperationResult internalOperationResult, CustomizeDataModel customizeDataModel);

    void onMessageUpdated(InternalOperationResult internalOperationResult, String text);

    void onToggleChanged(InternalOperationResult internalOperationResult, boolean flag);

    void onPopupLoaded(InternalOperationResult internalOperationResult, PopupModel popupModel);

    /**
     * Two plain strings identified only by position, so firstText and secondText can be swapped
     * without a compile error.
     */
    void onInfoUpdated(InternalOperationResult internalOperationResult, String firstText, String secondText);

    void onBoostAddonsLoaded(InternalOperationResult internalOperationResult, List<BoostAddonModel> list);

    void onTicketsLoaded(InternalOperationResult internalOperationResult, List<ZendeskTicketModel> list);

    void onBonusScreenLoaded(InternalOperationResult internalOperationResult, BonusScreenDataModel bonusScreenDataModel);

    void onMessageShown(InternalOperationResult internalOperationResult, String text);

    /**
     * Abstract, so it cannot be created directly even though no method is left abstract; an empty
     * anonymous subclass gives a listener that ignores every call.
     */
    abstract class ScreenListenerAdapter implements ScreenListener {
        @Override // app.selfcare.ScreenListener
        public void onReferralCodeAdded(InternalOperationResult operationResult, AddReferralCodeModel addReferralCodeModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void onLeaderBoardLoaded(InternalOperationResult operationResult, LeaderBoardScreenData leaderBoardScreenData) {
        }

        @Override // app.selfcare.ScreenListener
        public void onScreenResumed(InternalOperationResult operationResult) {
        }

        @Override // app.selfcare.ScreenListener
        public void onPlanUpgraded(InternalOperationResult operationResult, PlanUpgradeModel planUpgradeModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void onProfileLoaded(InternalOperationResult operationResult, ProfileDataModel profileDataModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void onDataListsUpdated(InternalOperationResult operationResult, List<BonusRequest> results, List<BonusRequest> newList) {
        }

        @Override // app.selfcare.ScreenListener
        public void onRefreshed(InternalOperationResult operationResult) {
        }

        @Override // app.selfcare.ScreenListener
        public void onScreenStopped(InternalOperationResult operationResult) {
        }

        @Override // app.selfcare.ScreenListener
        public void onScreenStarted(InternalOperationResult operationResult) {
        }

        @Override // app.selfcare.ScreenListener
        public void onRatesLoaded(InternalOperationResult operationResult, RatesModel ratesModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void onStatusFlagsChanged(InternalOperationResult operationResult, String text, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        }

        @Override // app.selfcare.ScreenListener
        public void onDashboardLoaded(InternalOperationResult operationResult, DashboardDataModel dashboardDataModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void onListLoaded(InternalOperationResult operationResult, List<Device> list, ComboInfo comboInfo) {
        }

        /**
         * Overriding this default does not also cover onBoostAddonsLoaded; each empty method
         * stands alone, so a subclass must override the one its caller invokes.
         */
        @Override // app.selfcare.ScreenListener
        public void onBoostAddonsUpdated(InternalOperationResult operationResult, List<BoostAddonModel> list) {
        }

        /**
         * Separate from the onPopupLoaded default; overriding one leaves the other empty.
         */
        @Override // app.selfcare.ScreenListener
        public void onPromoPopupLoaded(InternalOperationResult operationResult, PopupModel popupModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void onOperationResult(InternalOperationResult operationResult, ProfileRequest profileRequest) {
        }

        @Override // app.selfcare.ScreenListener
        public void onDialogShown(InternalOperationResult operationResult, e0_2 value) {
        }

        @Override // app.selfcare.ScreenListener
        public void onErrorShown(InternalOperationResult operationResult) {
        }

        /**
         * Separate from the onToggleChanged default; overriding one leaves the other empty.
         */
        @Override // app.selfcare.ScreenListener
        public void onFlagChanged(InternalOperationResult operationResult, boolean flag) {
        }

        @Override // app.selfcare.ScreenListener
        public void onBonusHistoryLoaded(InternalOperationResult operationResult, List<BonusHistoryModel> list) {
        }

        @Override // app.selfcare.ScreenListener
        public void onStatusChanged(InternalOperationResult operationResult, PopupRequest popupRequest) {
        }

        @Override // app.selfcare.ScreenListener
        public void onPortInStatusLoaded(InternalOperationResult operationResult, PortInStatusModel portInStatusModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void onDetailsOpened(InternalOperationResult operationResult) {
        }

        @Override // app.selfcare.ScreenListener
        public void onCustomizeDataLoaded(InternalOperationResult operationResult, CustomizeDataModel customizeDataModel) {
        }

        /**
         * Separate from the onMessageShown default; overriding one leaves the other empty.
         */
        @Override // app.selfcare.ScreenListener
        public void onMessageUpdated(InternalOperationResult operationResult, String text) {
        }

        @Override // app.selfcare.ScreenListener
        public void onToggleChanged(InternalOperationResult operationResult, boolean flag) {
        }

        @Override // app.selfcare.ScreenListener
        public void onPopupLoaded(InternalOperationResult operationResult, PopupModel popupModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void onInfoUpdated(InternalOperationResult operationResult, String firstText, String secondText) {
        }

        @Override // app.selfcare.ScreenListener
        public void onBoostAddonsLoaded(InternalOperationResult operationResult, List<BoostAddonModel> list) {
        }

        @Override // app.selfcare.ScreenListener
        public void onTicketsLoaded(InternalOperationResult operationResult, List<ZendeskTicketModel> list) {
        }

        @Override // app.selfcare.ScreenListener
        public void onBonusScreenLoaded(InternalOperationResult operationResult, BonusScreenDataModel bonusScreenDataModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void onMessageShown(InternalOperationResult operationResult, String text) {
        }
    }
}
