/*
 * Receiver for dashboard screen updates. Each method takes an ApiResult as its first argument, and
 * most also carry the data to display: dashboard, offers, tickets, profile, settings, rates,
 * add-ons, bonuses, leaderboard, popups and referral details. The rest only change a screen state,
 * such as loading, busy, refreshing, empty, retry or no network.
 */
package app.selfcare.callbacks;

import androidx.compose.foundation.e0_2;

import api.result.ApiResult;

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

public interface DashboardCallbacks {
    void showDashboard(ApiResult apiResult, DashboardDataModel dashboardDataModel);

    void showOffers(ApiResult apiResult, List<Device> devices, ComboInfo comboInfo);

    void showEmpty(ApiResult apiResult);

    void showWidget(ApiResult apiResult, PopupRequest popupRequest);

    /**
     * Receives an e0_2 value along with the result.
     */
    void showStyle(ApiResult apiResult, e0_2 style);

    void showLoading(ApiResult apiResult);

    void showTickets(ApiResult apiResult, List<ZendeskTicketModel> tickets);

    void showMessage(ApiResult apiResult, String title, String message);

    void showProfile(ApiResult apiResult, ProfileDataModel profileDataModel);

    void showSettings(ApiResult apiResult, ProfileRequest profileRequest);

    void showCustomize(ApiResult apiResult, CustomizeDataModel customizeDataModel);

    void showBonusHistory(ApiResult apiResult, List<BonusHistoryModel> history);

    void showPortInStatus(ApiResult apiResult, PortInStatusModel portInStatusModel);

    void showRates(ApiResult apiResult, RatesModel ratesModel);

    /**
     * The boolean both switches the busy state on and switches it off.
     */
    void setBusy(ApiResult apiResult, boolean busy);

    void showPopup(ApiResult apiResult, PopupModel popupModel);

    void hideProgress(ApiResult apiResult);

    void showPlanUpgrade(ApiResult apiResult, PlanUpgradeModel planUpgradeModel);

    /**
     * The same method starts and stops refreshing, as chosen by the flag.
     */
    void setRefreshing(ApiResult apiResult, boolean refreshing);

    /**
     * showBoostAddons and showExtraAddons take the same element type, BoostAddonModel, so one list
     * can be routed to either.
     */
    void showBoostAddons(ApiResult apiResult, List<BoostAddonModel> addons);

    void showExtraAddons(ApiResult apiResult, List<BoostAddonModel> addons);

    /**
     * Takes two separate BonusRequest lists, bonuses and otherBonuses, in one call.
     */
    void showAddonLists(ApiResult apiResult, List<BonusRequest> bonuses, List<BonusRequest> otherBonuses);

    void showBanner(ApiResult apiResult, String banner);

    void showTitle(ApiResult apiResult, String title);

    void showLeaderBoard(ApiResult apiResult, LeaderBoardScreenData leaderBoardScreenData);

    /**
     * Carries a status string plus three independent flags: visible, enabled and highlighted.
     */
    void showPlanStatus(ApiResult apiResult, String status, boolean visible, boolean enabled, boolean highlighted);

    void showBonus(ApiResult apiResult, BonusScreenDataModel bonusScreenDataModel);

    void hidePopup(ApiResult apiResult);

    void showNoNetwork(ApiResult apiResult);

    void showDetails(ApiResult apiResult, AddReferralCodeModel addReferralCodeModel);

    void showRetry(ApiResult apiResult);

    /**
     * showPopup and showDialog both take a PopupModel, and hidePopup takes only the result.
     */
    void showDialog(ApiResult apiResult, PopupModel popupModel);
}
