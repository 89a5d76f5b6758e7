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
 * Callbacks that each take an InternalOperationResult first. Several methods share the same
 * parameter types, so wiring the wrong letter still compiles.
 */
public interface ScreenListener {
    void A(InternalOperationResult internalOperationResult, AddReferralCodeModel addReferralCodeModel);

    void B(InternalOperationResult internalOperationResult, LeaderBoardScreenData leaderBoardScreenData);

    /**
     * C, a, b, c, l and q all take only the result. The method letter is the only thing that tells
     * them apart.
     */
    void C(InternalOperationResult internalOperationResult);

    void D(InternalOperationResult internalOperationResult, PlanUpgradeModel planUpgradeModel);

    void E(InternalOperationResult internalOperationResult, ProfileDataModel profileDataModel);

    /**
     * Both lists have the same element type, so passing them in reversed order compiles without
     * complaint.
     */
    void F(InternalOperationResult internalOperationResult, List<BonusRequest> results, List<BonusRequest> newList);

    void a(InternalOperationResult internalOperationResult);

    void b(InternalOperationResult internalOperationResult);

    void c(InternalOperationResult internalOperationResult);

    void d(InternalOperationResult internalOperationResult, RatesModel ratesModel);

    /**
     * The three booleans are positional, and their order must match at every call site and
     * override.
     */
    void e(InternalOperationResult internalOperationResult, String text, boolean firstFlag, boolean secondFlag, boolean thirdFlag);

    void f(InternalOperationResult internalOperationResult, DashboardDataModel dashboardDataModel);

    void g(InternalOperationResult internalOperationResult, List<Device> list, ComboInfo comboInfo);

    /**
     * h and w share a signature, as do i and u, m and t, and s and z. Choose the method by its
     * caller, not by its argument types.
     */
    void h(InternalOperationResult internalOperationResult, List<BoostAddonModel> list);

    void i(InternalOperationResult internalOperationResult, PopupModel popupModel);

    void j(InternalOperationResult internalOperationResult, ProfileRequest profileRequest);

    void k(InternalOperationResult internalOperationResult, e0_2 value);

    void l(InternalOperationResult internalOperationResult);

    void m(InternalOperationResult internalOperationResult, boolean flag);

    void n(InternalOperationResult internalOperationResult, List<BonusHistoryModel> list);

    void o(InternalOperationResult internalOperationResult, PopupRequest popupRequest);

    void p(InternalOperationResult internalOperationResult, PortInStatusModel portInStatusModel);

    void q(InternalOperationResult internalOperationResult);

    void r(InternalOperationResult internalOperationResult, CustomizeDataModel customizeDataModel);

    void s(InternalOperationResult internalOperationResult, String text);

    void t(InternalOperationResult internalOperationResult, boolean flag);

    void u(InternalOperationResult internalOperationResult, PopupModel popupModel);

    void v(InternalOperationResult internalOperationResult, String firstText, String secondText);

    void w(InternalOperationResult internalOperationResult, List<BoostAddonModel> list);

    void x(InternalOperationResult internalOperationResult, List<ZendeskTicketModel> list);

    void y(InternalOperationResult internalOperationResult, BonusScreenDataModel bonusScreenDataModel);

    void z(InternalOperationResult internalOperationResult, String text);

    /**
     * Every method here is an empty no-op, so a subclass overrides only the callbacks it handles
     * and the rest are silently dropped. The class is abstract with no abstract methods, so it is
     * used through a subclass or anonymous class. A method added to the interface needs a no-op
     * here too, or concrete subclasses stop compiling.
     */
    abstract class ScreenListenerAdapter implements ScreenListener {
        @Override // app.selfcare.ScreenListener
        public void A(InternalOperationResult operationResult, AddReferralCodeModel addReferralCodeModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void B(InternalOperationResult operationResult, LeaderBoardScreenData leaderBoardScreenData) {
        }

        @Override // app.selfcare.ScreenListener
        public void C(InternalOperationResult operationResult) {
        }

        @Override // app.selfcare.ScreenListener
        public void D(InternalOperationResult operationResult, PlanUpgradeModel planUpgradeModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void E(InternalOperationResult operationResult, ProfileDataModel profileDataModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void F(InternalOperationResult operationResult, List<BonusRequest> results, List<BonusRequest> newList) {
        }

        @Override // app.selfcare.ScreenListener
        public void a(InternalOperationResult operationResult) {
        }

        @Override // app.selfcare.ScreenListener
        public void b(InternalOperationResult operationResult) {
        }

        @Override // app.selfcare.ScreenListener
        public void c(InternalOperationResult operationResult) {
        }

        @Override // app.selfcare.ScreenListener
        public void d(InternalOperationResult operationResult, RatesModel ratesModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void e(InternalOperationResult operationResult, String text, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        }

        @Override // app.selfcare.ScreenListener
        public void f(InternalOperationResult operationResult, DashboardDataModel dashboardDataModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void g(InternalOperationResult operationResult, List<Device> list, ComboInfo comboInfo) {
        }

        @Override // app.selfcare.ScreenListener
        public void h(InternalOperationResult operationResult, List<BoostAddonModel> list) {
        }

        @Override // app.selfcare.ScreenListener
        public void i(InternalOperationResult operationResult, PopupModel popupModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void j(InternalOperationResult operationResult, ProfileRequest profileRequest) {
        }

        @Override // app.selfcare.ScreenListener
        public void k(InternalOperationResult operationResult, e0_2 value) {
        }

        @Override // app.selfcare.ScreenListener
        public void l(InternalOperationResult operationResult) {
        }

        @Override // app.selfcare.ScreenListener
        public void m(InternalOperationResult operationResult, boolean flag) {
        }

        @Override // app.selfcare.ScreenListener
        public void n(InternalOperationResult operationResult, List<BonusHistoryModel> list) {
        }

        @Override // app.selfcare.ScreenListener
        public void o(InternalOperationResult operationResult, PopupRequest popupRequest) {
        }

        @Override // app.selfcare.ScreenListener
        public void p(InternalOperationResult operationResult, PortInStatusModel portInStatusModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void q(InternalOperationResult operationResult) {
        }

        @Override // app.selfcare.ScreenListener
        public void r(InternalOperationResult operationResult, CustomizeDataModel customizeDataModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void s(InternalOperationResult operationResult, String text) {
        }

        @Override // app.selfcare.ScreenListener
        public void t(InternalOperationResult operationResult, boolean flag) {
        }

        @Override // app.selfcare.ScreenListener
        public void u(InternalOperationResult operationResult, PopupModel popupModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void v(InternalOperationResult operationResult, String firstText, String secondText) {
        }

        @Override // app.selfcare.ScreenListener
        public void w(InternalOperationResult operationResult, List<BoostAddonModel> list) {
        }

        @Override // app.selfcare.ScreenListener
        public void x(InternalOperationResult operationResult, List<ZendeskTicketModel> list) {
        }

        @Override // app.selfcare.ScreenListener
        public void y(InternalOperationResult operationResult, BonusScreenDataModel bonusScreenDataModel) {
        }

        @Override // app.selfcare.ScreenListener
        public void z(InternalOperationResult operationResult, String text) {
        }
    }
}
