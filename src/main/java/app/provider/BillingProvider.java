package app.provider;

import android.os.Handler;

import androidx.compose.foundation.e0_2;

import api.result.ApiResult;
import app.di4.InternalOperationResult;
import app.referral2.AddReferralCodeModel;
import app.referral2.BonusRequest;
import app.referral2.ComboInfo;
import app.referral2.ContactInfo;
import app.referral2.Device;
import app.referral2.PopupRequest;
import app.referral2.ProfileRequest;
import app.selfcare.ItemListener;
import app.selfcare.ScreenListener;
import app.selfcare.StateListener;
import app.selfcare.TickListener;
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
import component.BaseRegistry;
import analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the screen, state, item and tick listeners of the app. Each of screenListener,
 * stateListener, itemListener and tickListener hands every call on, as a task, to all listeners
 * registered for that kind, each on the handler it was registered with.
 */
public final class BillingProvider extends BaseRegistry {

    public HashMap screenListeners = new HashMap();
    public HashMap stateListeners = new HashMap();
    public HashMap itemListeners = new HashMap();
    public HashMap tickListeners = new HashMap();

    public final void addListener(ScreenListener listener, Handler handler) {
        this.screenListeners = addToMap(listener, handler, this.screenListeners);
    }

    public final void removeListener(ScreenListener listener) {
        this.screenListeners = removeFromMap(this.screenListeners, listener);
    }

    public final void subscribe(ScreenListener listener, Handler handler) {
        addListener(listener, handler);
    }

    public final void unsubscribe(ScreenListener listener) {
        removeListener(listener);
    }

    public final void addListener(StateListener listener, Handler handler) {
        this.stateListeners = addToMap(listener, handler, this.stateListeners);
    }

    public final void removeListener(StateListener listener) {
        this.stateListeners = removeFromMap(this.stateListeners, listener);
    }

    public final void addListener(ItemListener listener, Handler handler) {
        this.itemListeners = addToMap(listener, handler, this.itemListeners);
    }

    public final void removeListener(ItemListener listener) {
        this.itemListeners = removeFromMap(this.itemListeners, listener);
    }

    public final void addTickListener(TickListener listener) {
        this.tickListeners = addToMap(listener, null, this.tickListeners);
    }

    public final void removeTickListener(TickListener listener) {
        this.tickListeners = removeFromMap(this.tickListeners, listener);
    }

    public final TickListener tickListener = new TickListener() {
        @Override
        public void onFinished() {
            dispatch(tickListeners, new Task() {
                @Override
                public void run(Object obj) {
                    ((TickListener) obj).onFinished();
                }
            });
        }

        @Override
        public void onTick(long value) {
            dispatch(tickListeners, new SetLongAction(value));
        }
    };

    public final ItemListener<AnalyticsTracker> itemListener = new ItemListener<AnalyticsTracker>() {
        @Override
        public void onItemSelected(AnalyticsTracker item) {
            dispatch(itemListeners, new SetValueAction(item));
        }

        @Override
        public void onItemsChanged(List<AnalyticsTracker> list) {
            dispatch(itemListeners, new SetListAction(list));
        }
    };

    public final StateListener stateListener = new StateListener() {
        @Override
        public void onCodeChanged(int value) {
            dispatch(stateListeners, new SetIntAction(value));
        }

        @Override
        public void onDataChanged(Map<String, Object> map) {
            dispatch(stateListeners, new SetMapAction(map));
        }

        @Override
        public void onReset() {
            dispatch(stateListeners, new Task() {
                @Override
                public void run(Object obj) {
                    ((StateListener) obj).onReset();
                }
            });
        }

        @Override
        public void onValueChanged(Object obj, String text) {
            dispatch(stateListeners, new KeyValueAction(text, obj));
        }

        @Override
        public void onResultReceived(ApiResult apiResult, ContactInfo payload) {
            dispatch(stateListeners, new SetPairAction(apiResult, payload));
        }
    };

    public final ScreenListener screenListener = new ScreenListener() {
        @Override
        public void onReferralCodeAdded(InternalOperationResult result, AddReferralCodeModel model) {
            dispatch(screenListeners, new ShowPlanCardAction(result, model));
        }

        @Override
        public void onLeaderBoardLoaded(InternalOperationResult result, LeaderBoardScreenData data) {
            dispatch(screenListeners, new ShowLeaderBoardAction(result, data));
        }

        @Override
        public void onScreenResumed(InternalOperationResult result) {
            dispatch(screenListeners, new ResumeScreenAction(result));
        }

        @Override
        public void onPlanUpgraded(InternalOperationResult result, PlanUpgradeModel model) {
            dispatch(screenListeners, new ShowPlanUpgradeAction(result, model));
        }

        @Override
        public void onProfileLoaded(InternalOperationResult result, ProfileDataModel model) {
            dispatch(screenListeners, new ShowProfileAction(result, model));
        }

        @Override
        public void onDataListsUpdated(InternalOperationResult result, List<BonusRequest> results, List<BonusRequest> newList) {
            dispatch(screenListeners, new ShowTwoListsAction(result, results, newList));
        }

        @Override
        public void onRefreshed(InternalOperationResult result) {
            dispatch(screenListeners, new ClearAction(result));
        }

        @Override
        public void onScreenStopped(InternalOperationResult result) {
            dispatch(screenListeners, new StopScreenAction(result));
        }

        @Override
        public void onScreenStarted(InternalOperationResult result) {
            dispatch(screenListeners, new ShowEmptyAction(result));
        }

        @Override
        public void onRatesLoaded(InternalOperationResult result, RatesModel model) {
            dispatch(screenListeners, new ShowRatesAction(result, model));
        }

        @Override
        public void onStatusFlagsChanged(InternalOperationResult result, String text, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
            dispatch(screenListeners, new ShowFlagsAction(result, text, firstFlag, secondFlag));
        }

        @Override
        public void onDashboardLoaded(InternalOperationResult result, DashboardDataModel model) {
            dispatch(screenListeners, new ShowDashboardAction(result, model));
        }

        @Override
        public void onListLoaded(InternalOperationResult result, List<Device> list, ComboInfo comboInfo) {
            dispatch(screenListeners, new ShowGroupAction(result, list, comboInfo));
        }

        @Override
        public void onBoostAddonsUpdated(InternalOperationResult result, List<BoostAddonModel> list) {
            dispatch(screenListeners, new ShowListAction(result, list));
        }

        @Override
        public void onPromoPopupLoaded(InternalOperationResult result, PopupModel model) {
            dispatch(screenListeners, new ShowPopupAction(result, model));
        }

        @Override
        public void onOperationResult(InternalOperationResult result, ProfileRequest request) {
            dispatch(screenListeners, new ShowSelectionAction(result, request));
        }

        @Override
        public void onDialogShown(InternalOperationResult result, e0_2 value) {
            dispatch(screenListeners, new ShowComposeAction(result, value));
        }

        @Override
        public void onErrorShown(InternalOperationResult result) {
            dispatch(screenListeners, new ShowErrorAction(result));
        }

        @Override
        public void onFlagChanged(InternalOperationResult result, boolean flag) {
            dispatch(screenListeners, new SetEnabledAction(result, flag));
        }

        @Override
        public void onBonusHistoryLoaded(InternalOperationResult result, List<BonusHistoryModel> list) {
            dispatch(screenListeners, new ShowBonusHistoryAction(result, list));
        }

        @Override
        public void onStatusChanged(InternalOperationResult result, PopupRequest request) {
            dispatch(screenListeners, new ShowLoadedAction(result, request));
        }

        @Override
        public void onPortInStatusLoaded(InternalOperationResult result, PortInStatusModel model) {
            dispatch(screenListeners, new ShowPortInStatusAction(result, model));
        }

        @Override
        public void onDetailsOpened(InternalOperationResult result) {
            dispatch(screenListeners, new ResetAction(result));
        }

        @Override
        public void onCustomizeDataLoaded(InternalOperationResult result, CustomizeDataModel model) {
            dispatch(screenListeners, new ShowCustomizeAction(result, model));
        }

        @Override
        public void onMessageUpdated(InternalOperationResult result, String text) {
            dispatch(screenListeners, new SetTextAction(result, text));
        }

        @Override
        public void onToggleChanged(InternalOperationResult result, boolean flag) {
            dispatch(screenListeners, new SetFlagAction(result, flag));
        }

        @Override
        public void onPopupLoaded(InternalOperationResult result, PopupModel model) {
            dispatch(screenListeners, new ShowPopupAltAction(result, model));
        }

        @Override
        public void onInfoUpdated(InternalOperationResult result, String firstText, String secondText) {
            dispatch(screenListeners, new ShowTwoStringsAction(result, firstText, secondText));
        }

        @Override
        public void onBoostAddonsLoaded(InternalOperationResult result, List<BoostAddonModel> list) {
            dispatch(screenListeners, new ShowItemsAction(result, list));
        }

        @Override
        public void onTicketsLoaded(InternalOperationResult result, List<ZendeskTicketModel> list) {
            dispatch(screenListeners, new ShowOtherListAction(result, list));
        }

        @Override
        public void onBonusScreenLoaded(InternalOperationResult result, BonusScreenDataModel model) {
            dispatch(screenListeners, new ShowBonusAction(result, model));
        }

        @Override
        public void onMessageShown(InternalOperationResult result, String text) {
            dispatch(screenListeners, new ShowMessageAction(result, text));
        }
    };
}
