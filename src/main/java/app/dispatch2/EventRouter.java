/*
 * Turns calls on three callback interfaces into queued actions. The analytics, screen and
 * dashboard callbacks it hands out are anonymous implementations that do no work themselves. Each
 * method wraps its arguments in an action object and enqueues it on the listener map of its group.
 * The action's deliver later calls the same method with the same arguments on the object it is
 * given, as DashboardAction does with showDashboard. The register methods pair a listener with an
 * Android Handler through withHandler and replace the map of their group.
 */
package app.dispatch2;

import android.os.Handler;

import androidx.compose.ui.graphics.h2_2;
import androidx.compose.ui.graphics.TrackEventAction;
import androidx.core.view.ShowEmptyAction;

import api.result.ApiResult;

import app.selfcare.callbacks.AnalyticsCallbacks;
import app.selfcare.callbacks.DashboardCallbacks;
import app.selfcare.callbacks.ScreenRenderer;

import com.alsabex.api.model.account.BonusHistoryModel;
import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.api.model.account.PlanUpgradeModel;
import com.alsabex.api.model.account.PopupModel;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.api.model.account.ZendeskTicketModel;
import com.alsabex.selfcare.core.controller.network.LocationSettingsFailureListener;
import com.alsabex.selfcare.data.model.BonusScreenDataModel;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.data.model.DashboardDataModel;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import com.alsabex.selfcare.data.model.PortInStatusModel;
import com.alsabex.selfcare.data.model.ProfileDataModel;
import com.alsabex.selfcare.data.model.RatesModel;

import app.referral2.AddReferralCodeModel;
import app.referral2.BonusRequest;
import app.referral2.ComboInfo;
import app.referral2.ContactInfo;
import app.referral2.Device;
import app.referral2.PopupRequest;
import app.referral2.ProfileRequest;

import component.ComponentBase;

import events.CustomizeAction;

import router.EventRouterApi;

import app.settings.SettingsSyncHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventRouter extends ComponentBase implements EventRouterApi {
    /**
     * The register methods replace these three maps whole. The callbacks below read the field on
     * every call, so each call uses the map installed most recently.
     */
    public HashMap appListeners = new HashMap<>();
    public HashMap screenListeners = new HashMap<>();
    public HashMap cardListeners = new HashMap<>();
    /**
     * Everything on this interface goes to appListeners, the map that registerApp replaces.
     */
    public final AnalyticsCallbacks generalCallbacks = new AnalyticsCallbacks() {
        @Override
        public final void showErrorCode(int i) {
            // The code travels as ComponentFactory's kind, and its deliver calls showErrorCode
            // with it.
            ComponentBase.enqueue(appListeners, new ComponentFactory(i));
        }

        @Override
        public final void trackEvent(Map<String, Object> map) {
            ComponentBase.enqueue(appListeners, new TrackEventAction(1, map));
        }

        @Override
        public final void onDismiss() {
            ComponentBase.enqueue(appListeners, new androidx.compose.foundation.text.modifiers.DismissAction());
        }

        @Override // app.selfcare.callbacks.AnalyticsCallbacks
        public final void onResult(Object obj, String str) {
            // PayloadAction stores the key first; its deliver calls onResult with payload and key
            // back in this order.
            ComponentBase.enqueue(appListeners, new PayloadAction(str, obj));
        }

        @Override
        public final void showUserProfile(ApiResult a_, UserProfileModel model) {
            // InAppDisplayHandler serves here only as an action: target holds the ApiResult and
            // payload the profile, so its displayMessage would fail its casts on this instance.
            ComponentBase.enqueue(appListeners, new InAppDisplayHandler(a_, model));
        }
    };
    /**
     * Render calls go to screenListeners, the map that registerScreen replaces.
     */
    public final ScreenRenderer screenCallbacks = new ScreenRenderer() {
        @Override // app.selfcare.callbacks.ScreenRenderer
        public final void render(ApiResult a_, ContactInfo contactResponse) {
            ComponentBase.enqueue(screenListeners, new DeliverAction(a_, contactResponse));
        }
    };
    /**
     * Every dashboard method is queued on cardListeners, the map that registerDashboard replaces,
     * with the ApiResult as the first value of the action.
     */
    public final DashboardCallbacks dataCallbacks = new DashboardCallbacks() {
        @Override
        public final void showAddonLists(ApiResult a_, List<BonusRequest> list, List<BonusRequest> list2) {
            ComponentBase.enqueue(cardListeners, new ListUpdateAction(a_, list, list2));
        }

        @Override // app.selfcare.callbacks.DashboardCallbacks
        public final void showDetails(ApiResult a_, AddReferralCodeModel addReferralCodeModel) {
            // SupportSearchAction is built in its action role here: field holds the ApiResult and
            // fragment holds the referral-code model.
            ComponentBase.enqueue(cardListeners, new SupportSearchAction(a_, addReferralCodeModel));
        }

        @Override
        public final void showPlanStatus(ApiResult a_, String str, boolean z, boolean z2, boolean z3) {
            // The three flags are kept and passed back by position, so their order must match at
            // both ends.
            ComponentBase.enqueue(cardListeners, new ToggleStateAction(a_, str, z, z2, z3));
        }

        @Override
        public final void showTickets(ApiResult a_, List<ZendeskTicketModel> list) {
            // EventMetadataLoader is used only for deliver here, with the ticket list in its types
            // field; its apply role needs a store and a transport context instead.
            ComponentBase.enqueue(cardListeners, new EventMetadataLoader(a_, list));
        }

        @Override
        public final void showMessage(ApiResult a_, String str, String str2) {
            ComponentBase.enqueue(cardListeners, new BasicItemAdapter(a_, str, str2));
        }

        @Override
        public final void showCustomize(ApiResult a_, CustomizeDataModel customizeDataModel) {
            ComponentBase.enqueue(cardListeners, new CustomizeAction(a_, customizeDataModel));
        }

        @Override
        public final void showOffers(ApiResult a_, List<Device> list, ComboInfo comboInfo) {
            // ListAndCodeAction keeps the device list and combo info and passes them back to
            // showOffers in the same order.
            ComponentBase.enqueue(cardListeners, new ListAndCodeAction(a_, list, comboInfo));
        }

        @Override
        public final void showPortInStatus(ApiResult a_, PortInStatusModel portInStatusModel) {
            ComponentBase.enqueue(cardListeners, new PortInStatusAction(a_, portInStatusModel));
        }

        @Override
        public final void showTitle(ApiResult a_, String str) {
            // RemoteConfigFetchAction carries the ApiResult in fetcher and the title in date; on
            // delivery it calls showTitle.
            ComponentBase.enqueue(cardListeners, new RemoteConfigFetchAction(a_, str));
        }

        @Override
        public final void showLoading(ApiResult a_) {
            ComponentBase.enqueue(cardListeners, new h2_2(a_));
        }

        @Override
        public final void showLeaderBoard(ApiResult a_, LeaderBoardScreenData leaderBoardScreenData) {
            ComponentBase.enqueue(cardListeners, new LeaderboardCallback(a_, leaderBoardScreenData));
        }

        @Override
        public final void showEmpty(ApiResult a_) {
            ComponentBase.enqueue(cardListeners, new ShowEmptyAction(a_));
        }

        @Override
        public final void showDashboard(ApiResult a_, DashboardDataModel dashboardDataModel) {
            ComponentBase.enqueue(cardListeners, new DashboardAction(a_, dashboardDataModel));
        }

        @Override // app.selfcare.callbacks.DashboardCallbacks
        public final void showPopup(ApiResult a_, PopupModel popupModel) {
            ComponentBase.enqueue(cardListeners, new DialogClickListener(a_, popupModel));
        }

        @Override
        public final void showRetry(ApiResult a_) {
            ComponentBase.enqueue(cardListeners, new PaymentCallback(a_));
        }

        @Override
        public final void showProfile(ApiResult a_, ProfileDataModel profileDataModel) {
            // ProfileUpdateAction holds the ApiResult and profile in this role; its onSuccess
            // would expect an event builder and a message instead.
            ComponentBase.enqueue(cardListeners, new ProfileUpdateAction(a_, profileDataModel));
        }

        @Override
        public final void showBonus(ApiResult a_, BonusScreenDataModel bonusScreenDataModel) {
            ComponentBase.enqueue(cardListeners, new ClickHandler(a_, bonusScreenDataModel));
        }

        @Override
        public final void setBusy(ApiResult a_, boolean z) {
            // FlagUpdateAction keeps the flag, and its deliver calls setBusy with it.
            ComponentBase.enqueue(cardListeners, new FlagUpdateAction(a_, z));
        }

        @Override
        public final void showBanner(ApiResult a_, String str) {
            ComponentBase.enqueue(cardListeners, new PlayerInitListener(a_, str));
        }

        @Override
        public final void setRefreshing(ApiResult a_, boolean z) {
            ComponentBase.enqueue(cardListeners, new BackStackChangeListener(a_, z));
        }

        @Override
        public final void showBoostAddons(ApiResult a_, List<BoostAddonModel> list) {
            // BoostAddonsAction is used in its action role; showExtraAddons below takes the same
            // list type but goes through ShopPackageAdapter.
            ComponentBase.enqueue(cardListeners, new BoostAddonsAction(a_, list));
        }

        @Override
        public final void hideProgress(ApiResult a_) {
            ComponentBase.enqueue(cardListeners, new LambdaCallback(0, a_));
        }

        @Override
        public final void hidePopup(ApiResult a_) {
            ComponentBase.enqueue(cardListeners, new app.dispatch2.CallbackAdapter(0, a_));
        }

        @Override
        public final void showExtraAddons(ApiResult a_, List<BoostAddonModel> list) {
            ComponentBase.enqueue(cardListeners, new ShopPackageAdapter(a_, list));
        }

        @Override
        public final void showRates(ApiResult a_, RatesModel ratesModel) {
            ComponentBase.enqueue(cardListeners, new UpdateRequestMapper(a_, ratesModel));
        }

        @Override
        public final void showBonusHistory(ApiResult a_, List<BonusHistoryModel> list) {
            // InstallReferrerListener is used in its action role: target holds the ApiResult and
            // shipper holds the bonus history list.
            ComponentBase.enqueue(cardListeners, new InstallReferrerListener(a_, list));
        }

        @Override
        public final void showStyle(ApiResult a_, androidx.compose.foundation.e0_2 style) {
            ComponentBase.enqueue(cardListeners, new StyleAction(a_, style));
        }

        @Override
        public final void showSettings(ApiResult a_, ProfileRequest profileRequest) {
            ComponentBase.enqueue(cardListeners, new SimpleModelAction(a_, profileRequest));
        }

        @Override
        public final void showWidget(ApiResult a_, PopupRequest popupRequest) {
            ComponentBase.enqueue(cardListeners, new ProfileUpdateRequestMapper(a_, popupRequest));
        }

        @Override
        public final void showNoNetwork(ApiResult a_) {
            ComponentBase.enqueue(cardListeners, new ActionCallback(a_));
        }

        @Override
        public final void showDialog(ApiResult a_, PopupModel popupModel) {
            ComponentBase.enqueue(cardListeners, new LocationSettingsFailureListener(a_, popupModel));
        }

        @Override
        public final void showPlanUpgrade(ApiResult a_, PlanUpgradeModel planUpgradeModel) {
            // PlanUpgradeAction calls showPlanUpgrade with both values when delivered.
            ComponentBase.enqueue(cardListeners, new PlanUpgradeAction(a_, planUpgradeModel));
        }
    };

    /**
     * The field takes whatever withHandler returns from the listener, the handler and the current
     * map, and dataCallbacks queues on that map from then on.
     */
    @Override
    public final void registerDashboard(DashboardCallbacks a_, Handler handler) {
        this.cardListeners = withHandler(a_, handler, this.cardListeners);
    }

    /**
     * Returns the one instance created with the router, so callers may hold it across
     * registrations.
     */
    @Override
    public final AnalyticsCallbacks analyticsCallbacks() {
        return this.generalCallbacks;
    }

    /**
     * Screen and app registrations both take a SettingsSyncHandler but fill different maps; this
     * one feeds screenCallbacks.
     */
    @Override
    public final void registerScreen(SettingsSyncHandler b1, Handler handler) {
        this.screenListeners = withHandler(b1, handler, this.screenListeners);
    }

    /**
     * Feeds the map that generalCallbacks queues on, for calls such as showErrorCode and
     * trackEvent.
     */
    @Override
    public final void registerApp(SettingsSyncHandler b1, Handler handler) {
        this.appListeners = withHandler(b1, handler, this.appListeners);
    }

    /**
     * Returns dataCallbacks, the same instance on each call.
     */
    @Override
    public final DashboardCallbacks dashboardCallbacks() {
        return this.dataCallbacks;
    }

    /**
     * Returns screenCallbacks, the same instance on each call.
     */
    @Override
    public final ScreenRenderer screenRenderer() {
        return this.screenCallbacks;
    }
}
