package com.alsabex.selfcare.v2.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.callbacks.PortInStatusListener
import app.callbacks.StatusListener
import app.dashboard.card.CardUpdateListener
import app.discover.api.DiscoverApi
import app.prefs.UserPreferences
import com.alsabex.api.model.account.LeaderBoardModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.account.PortInState
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.modules.login.api.model.user.UserProfile
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DashboardErrorDialog
import com.alsabex.selfcare.data.model.PortInStatusModel
import com.alsabex.selfcare.discover.dailypack.DailyPackFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteDeactivateFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SubscriptionBillFragment
import com.alsabex.selfcare.tellelin.TelleLinFragment
import com.alsabex.selfcare.ui.activity.FragmentHostActivity
import com.alsabex.selfcare.ui.bills.IntlBillHistory
import com.alsabex.selfcare.ui.bonus.CirclesFirstFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.contacts.ContactsActionRunnable
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.fragment.AboutFragment
import com.alsabex.selfcare.ui.fragment.AboutSoftwareLicenseFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.BasePlanUpgradeFragment
import com.alsabex.selfcare.ui.fragment.BillingAddressFragment
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.ui.fragment.CancelTerminationFragment
import com.alsabex.selfcare.ui.fragment.CustomizePlanFragment
import com.alsabex.selfcare.ui.fragment.EarlyUpgradeFragment
import com.alsabex.selfcare.ui.fragment.LeaderboardFragment2
import com.alsabex.selfcare.ui.fragment.LeaderboardFullFragment
import com.alsabex.selfcare.ui.fragment.PortInFormFragment
import com.alsabex.selfcare.ui.fragment.PortInFragment
import com.alsabex.selfcare.ui.fragment.ProfileEditFragment
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.ui.fragment.PromoCodeFragment
import com.alsabex.selfcare.ui.fragment.ReferralCodeEditFragment
import com.alsabex.selfcare.ui.fragment.ReferralListFragment
import com.alsabex.selfcare.ui.fragment.SecurityOptionsFragment
import com.alsabex.selfcare.ui.fragment.SecurityOptionsFragment2
import com.alsabex.selfcare.ui.fragment.SupportSearchFragment
import com.alsabex.selfcare.ui.fragment.UpdateCreditCardFragment
import com.alsabex.selfcare.ui.fragment.UpdateCreditCardWarningFragment
import com.alsabex.selfcare.ui.fragment.ZendeskTicketChatHistoryFragment
import com.alsabex.selfcare.ui.fragment.ZendeskTicketListFragment
import com.alsabex.selfcare.ui.fragment.OfflineNetworkHelpFragment3
import com.alsabex.selfcare.ui.fragment.OfflineRoamingMenuFragment
import com.alsabex.selfcare.ui.fragment.OfflineRoamingPartnerFragment
import com.alsabex.selfcare.ui.fragment.OfflineRoamingRatesFragment
import com.alsabex.selfcare.ui.fragment.RatesFragment
import com.alsabex.selfcare.ui.fragment.registration.CountryFragment
import com.alsabex.selfcare.ui.notification.NotificationFragment
import com.alsabex.selfcare.ui.profile.PortNumberItem
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalOrderFragment
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalFragment
import com.alsabex.selfcare.v2._5g.view._5gDashboardFragment
import com.alsabex.selfcare.v2.campaignevents.CampaignEventsFragment
import com.alsabex.selfcare.v2.changeplan.view.PlanDetailsFragment
import com.alsabex.selfcare.v2.changeplan.view.PlanListFragment
import com.alsabex.selfcare.v2.earnburn.view.COJFindOutMoreWebViewFragment
import com.alsabex.selfcare.v2.earnburn.view.COJPreLaunchWebViewFragment
import com.alsabex.selfcare.v2.earnburn.view.COJTierProgressionWebViewFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnDealsSeeAllFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnDeviceVoucherInfoFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnGachaSurpriseFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnRewardSeeAllFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnTierBenefits
import com.alsabex.selfcare.v2.earnburn.view.ShopCOJDetailsPageFragment
import com.alsabex.selfcare.v2.ecosystem.orderhistory.DiscoverOrderHistoryFragment
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.help.IntlHelpFragment
import com.alsabex.selfcare.v2.faq.view.CategoriesFragment
import com.alsabex.selfcare.v2.faq.view.ArticleHtmlFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.v2.faq.view.ContactUsFragment
import com.alsabex.selfcare.v2.faq.view.SendEmailTicketFragment
import com.alsabex.selfcare.v2.insurance.view.InsuranceHomeFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceCoverageInfoScreen
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeclarationScreen
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeviceInfoFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceProductFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceSummaryScreen
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceWebViewScreen
import com.alsabex.selfcare.noncircles.ui.insurance.InsuredDetailsFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverDeactiveFragment
import com.alsabex.selfcare.v2.compatible5g.view.CompatibilityCheck5gFragment
import com.alsabex.selfcare.v2.insurance.view.InsuranceBuyFragment
import com.alsabex.selfcare.v2.insurance.view.OrderCancelFragment
import com.alsabex.selfcare.v2.insurance.view.OrderCancelSuccessFragment
import com.alsabex.selfcare.v2.multisim.view.AddMultiSimFragment
import com.alsabex.selfcare.v2.multisim.view.MultiSimDeliveryDetailsFragment
import com.alsabex.selfcare.v2.multisim.view.MultiSimOrderSummaryFragment
import com.alsabex.selfcare.v2.portin.view.PortInStatusFragment
import com.alsabex.selfcare.v2.racetozero.view.CashbackHistoryDetailsFragment
import com.alsabex.selfcare.v2.racetozero.view.RTZCashbackUnlockedView
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.waiverform.view.DisputeWaiverStatusFragment
import com.alsabex.selfcare.v2.insurancev2.InsuranceV2Fragment
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.alsabex.selfcare.v2.main.roaming.view.RoamingFragment
import com.alsabex.selfcare.v2.multisim.view.MultiSimDetailsFragment
import com.alsabex.selfcare.v2.multisim.view.MultiSimFragment
import com.alsabex.selfcare.v2.nps.view.fragment.NpsLithoFragment
import com.alsabex.selfcare.v2.planchange.PlanChangeFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaAddSimsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDetailsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaHomeFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaOrderSummaryFragment
import com.alsabex.selfcare.v2.quiltV2.view.BaseQuiltFragment
import com.alsabex.selfcare.v2.quiltV2.view.PlanUsageBottomSheetFragment
import com.alsabex.selfcare.v2.racetozero.view.AllPartnersListFragment
import com.alsabex.selfcare.v2.racetozero.view.LoadingRTZFragment
import com.alsabex.selfcare.v2.racetozero.view.RTZBrandDetailsFragment
import com.alsabex.selfcare.v2.racetozero.view.RTZCashbackHistoryFragment
import com.alsabex.selfcare.v2.racetozero.view.RTZOnboardingFragment
import com.alsabex.selfcare.v2.racetozero.view.RTZProductListFragment
import com.alsabex.selfcare.v2.ralnenor.view.RalneNorHomeFragment
import com.alsabex.selfcare.v2.ralnenor.view.name.RalneNorLabelFragmentV2
import com.alsabex.selfcare.v2.ralnenor.view.productdescription.RalneNorOrderFragment
import com.alsabex.selfcare.v2.referral.view.MyReferralsFragment
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardFragment
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.secretprefs.PreferenceActivity
import com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.settings.view.RoamingUpdateFragment
import com.alsabex.selfcare.v2.shop.quiltshopV2.view.QAllPromotionsFragmentV2
import com.alsabex.selfcare.v2.shop.view.EntertainerFragment
import com.alsabex.selfcare.v2.shop.view.PromotionDialogFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereSelectCountryFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDeleteAcctFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereUnlockCardSuccessFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionDetailFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEkycFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinAccountChangeFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinReenableFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SphereSuccessActivationFragment
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinCardActivateFragment
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinCardChangeFragment
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinUnlockCardFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetFragment
import com.alsabex.selfcare.v2.standalone_5g.view.SimSelectionPhysicalSimFragment
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GDashboardScreen
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GESimNetworkCheckScreen
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GSimActivationScreen
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GSimOrderSummaryScreen
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GSimSelectionScreen
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsOccupationSelectionScreen
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsOrderDetailsScreen
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsOrderSummaryScreen
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsPlanScreen
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsProductDetails
import com.alsabex.selfcare.v2.survey.kycplus.KycPlusFragment
import com.alsabex.selfcare.v2.survey.kycplus.QuestionsFragment
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsFragment
import com.alsabex.selfcare.v2.voicemailguide.view.VoicemailGuideFragment
import com.alsabex.selfcare.v2.vouchers.view.VoucherDetailFragment
import com.alsabex.selfcare.v2.vouchers.view.VouchersFragment
import com.alsabex.selfcare.v2.waiverform.view.DisputeChargeFragment
import com.alsabex.selfcare.v2.waiverform.view.SelectChargeFragment
import com.alsabex.selfcare.v2.waiverform.view.ValidateRequestFragment
import com.alsabex.selfcare.wallet.WalletDashboardFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import navigation.FragmentNavigator
import androidx.compose.ui.graphics.HelpCenter
import com.alsabex.fbrc.DealsUrlRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.data.map.NCLEventArticleFragment
import com.alsabex.selfcare.discover.movies.MovieDetailsFragment
import com.alsabex.selfcare.discover.movies.MoviesNearbyFragment
import com.alsabex.selfcare.discover.movies.MoviesOnboardingFragment
import com.alsabex.selfcare.discover.movies.MoviesSearchFragment
import com.alsabex.selfcare.discover.search.DiscoverSearchFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLCuratedEventsFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLFilterFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventLikedFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventBookConfirmationFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventBookUserDetailsFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventCategorySectionFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventOrderConfirmationFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventTimingsFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SoltaviaAllEventsFragment
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.badges.BadgesFragment
import org.koin.android.ext.android.inject
import zendesk.classic.messaging.MessagingActivity

/**
 * Host of the signed-in dashboard: opens the screens asked for by id or by deep link on top of
 * the bottom-navigation screens, and runs the checks the dashboard makes when it starts.
 */
abstract class LegacyDashboardActivity : FragmentHostActivity(), FragmentNavigator,
    DashboardErrorDialog.ActionCallback, DiscountAddonDialogFragment.PopupListener, StatusListener,
    BonusFragment.ReferralCodeEditListener, CardUpdateListener, ProfileFragment.ProfileHost,
    PortNumberItem.PortNumberListener, PortInFragment.PortInHost, PortInFormFragment.PortInFormListener,
    LeaderboardFragment2.LeaderboardSelectionListener, BonusFragment.ReferralHistoryListener,
    DeeplinkManager.DeeplinkContainer, PortInStatusListener, UpdateCreditCardFragment.FragmentListener {

    private val userLoginApi: UserLoginApi by lazy(LegacyDashboardActivityInjectUserLoginApi(this))
    private val userPreferences: UserPreferences by lazy(LegacyDashboardActivityInjectUserPreferences(this))
    private val discoverApi: DiscoverApi by inject()
    private val legacyDisposables = CompositeDisposable()

    /** Token of the last one-time-token request. */
    var currentTag: String? = null

    /** URL last opened with a one-time token. */
    var pendingSource: String? = null

    /** Runs [r] on the main thread the way the dashboard shows it. */
    abstract fun postOnMainThread(r: Runnable)

    override fun postTask(task: Runnable) {
        getHandler().post(task)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.addOnBackStackChangedListener(BackStackWatcher(0, this))

        // A notification tap opens the notification list once the screens are set up.
        if (intent?.action == "action_generic_text") {
            getHandler().postDelayed(DashboardDelayedAction(this, 0), 400L)
        }

        legacyDisposables.add(
            discoverApi.getPollNotification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ LegacyDashboardActivityPollNotificationHandler(this).invoke(it) }, { LegacyDashboardActivityPollNotificationErrorLogger.invoke(it) })
        )
    }

    override fun onDestroy() {
        legacyDisposables.dispose()
        super.onDestroy()
    }

    fun isActivityResumed(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /** Logs the user out and restarts from the splash screen. */
    fun runDeferredAction() {
        userPreferences.logoutAndRestart(this)
    }

    override fun handleEvent(action: String, extras: Bundle?): Boolean {
        if (TextUtils.isEmpty(action)) return false
        return DeeplinkParser.handleUrl(this, this, action, extras)
    }

    override fun navigate(destination: String?) {
        destination?.let { handleEvent(it, null) }
    }

    /** A dashboard banner asks for the screen [status] names. */
    override fun onStatusCode(status: Int) {
        createFragmentByType(status, true)
    }

    /** A dashboard banner hands on a deep link. */
    override fun onError2(error: String) {
        navigate(error)
    }

    open fun clearBackStack() {
        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun createFragmentByType(screenId: Int, addToBackStack: Boolean): BaseFragment? {
        return createFragment(screenId, null, addToBackStack)
    }

    override fun createFragment(screenId: Int, arguments: Bundle?, flag: Boolean): BaseFragment? {
        return createFragmentWithSharedViews(screenId, flag, arguments, null, null)
    }

    override fun createFragmentWithSharedViews(
        screenId: Int,
        flag: Boolean,
        arguments: Bundle?,
        sharedViews: Map<String, View>?,
        transitionName: String?
    ): BaseFragment? {
        val target: Pair<BaseFragment, String> = when (screenId) {
            1002, 1016, 10005 -> ProfileFragment() to "ProfileFragment"
            1003 -> CustomizePlanFragment() to "CustomizePlanFragment"
            1004 -> IntlBillFragment() to "IntlBillFragment"
            1005 -> IntlHelpFragment() to "IntlHelpFragment"
            2054 -> ArticleHtmlFragment().also { arguments?.putLong("article_id", arguments.getLong("item_id")) } to "ArticleHtmlFragment"
            2055 -> SectionsFragment().also { arguments?.putLong("category_id", arguments.getLong("item_id")) } to "SectionsFragment"
            2001 -> {
                // The support chat: the chat SDK's messaging screen, for the department picked or the last chat resumed.
                startActivity(Intent(this, MessagingActivity::class.java).putExtras(arguments ?: Bundle()))
                return null
            }
            2010 -> {
                SelfCareUtils.sendSupportEmail(this, SelfCareUtils.getSupportEmailSubject(), SelfCareUtils.getSupportEmailBody())
                return null
            }
            2018 -> {
                SelfCareUtils.showCallDialog(this, getString(R.string.customer_support_voicemail))
                return null
            }
            2023 -> NetworkDiagnosisFragment() to "NetworkDiagnosisFragment"
            1007 -> IntlSettingsFragment() to "IntlSettingsFragment"
            1011 -> BasePlanUpgradeFragment() to "BasePlanUpgradeFrag"
            1015 -> EntertainerFragment() to "EntertainerFragment"
            1017 -> PromoCodeFragment() to "z1"
            2002 -> NotificationFragment() to "NotificationFragment2"
            2003 -> UpdateCreditCardFragment() to "u"
            2004 -> UpdateCreditCardWarningFragment() to "w"
            2005 -> BillingAddressFragment() to "n1"
            2006 -> ProfileEditFragment() to "q1"
            2007 -> BonusFragment() to "n"
            2008 -> LeaderboardFragment2() to "h0"
            2014 -> EarlyUpgradeFragment() to EarlyUpgradeFragment.TAG
            2027 -> IntlBillHistory() to "IntlBillHistory"
            2028 -> ZendeskTicketListFragment() to "ZendeskTicketFrag"
            2030 -> ZendeskTicketChatHistoryFragment() to "ZendeskTicketChatHistoryFragment"
            2038 -> CirclesFirstFragment() to "com.alsabex.selfcare.ui.bonus.CirclesFirstFragment"
            2041 -> ContactBroadcastFragment() to "ContactBroadcastFragment"
            2050, 2052 -> CancelTerminationFragment() to "CancelTerminationFragment"
            2053 -> SupportSearchFragment() to "SupportSearchFragment"
            2060 -> CampaignEventsFragment() to "CampaignEventsFragment"
            3002 -> AboutFragment() to "AboutFrag"
            3010 -> SecurityOptionsFragment() to "SecurityOptionsFragment"
            3011 -> SecurityOptionsFragment2() to "com.alsabex.selfcare.ui.fragment.i2"
            3015, 3017 -> RoamingUpdateFragment() to "RoamingUpdateFragment"
            3022 -> AboutSoftwareLicenseFragment() to "AboutSoftwareLicenseFragment"
            3023 -> MarketingSettingsFragment() to "MarketingSettingsFragment"
            5003 -> CountryFragment() to "CountryFragment2"
            5004 -> RatesFragment() to "a2"
            5005 -> SpeedTestFragment() to "SpeedTestFragment"
            8500 -> _5gDashboardFragment() to "_5gDashboardFragment"
            8550 -> MultiSimDetailsFragment() to "MultiSimDetailsFragment"
            8888 -> BaseQuiltFragment.QuiltPageFragment() to "BaseQuiltFrag"
            9000 -> RoamingFragment() to "RoamingFragment"
            9100 -> VoicemailGuideFragment() to "VoicemailGuideFragment"
            9203 -> SubscriptionsProductDetails() to "InsuranceProductDetailsScreenV3"
            9204 -> SubscriptionsOrderSummaryScreen() to "InsuranceOrderSummaryScreenV3"
            9205 -> SubscriptionsOccupationSelectionScreen() to "InsuranceOccupationSelectionScreen"
            9206 -> SubscriptionsOrderDetailsScreen() to "InsuranceOrderDetailsScreen"
            9207, 9208, 9209 -> SubscriptionsPlanScreen() to "InsuranceSubscriptionVariantsScreen"
            9501 -> EarnBurnTierBenefits() to "Earn&BurnTierBenefitsViewPager"
            9502 -> EarnBurnRewardSeeAllFragment() to "EarnBurnRewardSeeAll"
            9503 -> EarnBurnGachaSurpriseFragment() to "EarnBurnGachaSurprise"
            9504 -> EarnBurnDeviceVoucherInfoFragment() to "EarnBurnDeviceVoucherInfoFragment"
            9505 -> COJTierProgressionWebViewFragment() to "COJTierProgressionWebViewFragment"
            9506 -> COJPreLaunchWebViewFragment() to "COJWebViewFragment"
            9507 -> COJFindOutMoreWebViewFragment() to "COJFindOutMoreWebViewFragment"
            9508 -> EarnBurnDealsSeeAllFragment() to "EarnBurnDealsSeeAll"
            9509 -> ShopCOJDetailsPageFragment() to "ShopCOJDetailsPageFragment"
            10030 -> DailyPackFragment() to "DailyPackFragment"
            14002 -> OfflineRoamingMenuFragment() to "OfflineRoamingMenuFragment"
            14003 -> OfflineNetworkHelpFragment3() to "v0"
            14004 -> OfflineRoamingRatesFragment() to "OfflineRoamingRatesFragment"
            14006 -> OfflineRoamingPartnerFragment() to "z0"
            12001 -> SphereTransactionDetailFragment() to "SphereTxnDetailFrag"
            12002 -> SphereSelectCountryFragment() to "SphereSelectCountryFragment"
            12003 -> SphereManageAccountFragment.newInstance(arguments ?: Bundle()) to SphereManageAccountFragment.fragmentTag
            12005 -> SpherePinAccountChangeFragment() to "SpherePinAccountChangeFragment"
            12006 -> SpherePinCardChangeFragment() to "SpherePinCardChangeFragment"
            12007 -> SphereTopupFragment() to "SphereTopupFragment"
            12008 -> SpherePinCardActivateFragment() to "SpherePinCardActivateFragment"
            12009 -> SphereSuccessActivationFragment() to "SphereSuccessActivationFragment"
            12010 -> SphereDeleteAcctFragment() to "SphereDeleteAcctFragment"
            12011 -> SpherePinUnlockCardFragment() to "SpherePinUnlockCardFragment"
            12012 -> SphereUnlockCardSuccessFragment() to "SphereUnlockCardSuccessFragment"
            12013 -> SphereEkycFragment() to "SphereEkycFragment"
            12014 -> SphereActivatePhysicalCardFragment() to "SphereActivatePhysicalCardFragment"
            12015 -> SpherePinReenableFragment() to "SphPinReenableFragment"
            12016 -> SpherePinResetFragment() to "PinResetFragment"
            12018 -> SpherePassportFragment() to "SphPassportDashboard"
            12019 -> SphereActivatePassportFragment() to "SphActivatePassport"
            12021 -> SpherePassportRebuyFragment() to "SphPassportRebuyHost"
            13001 -> ChatHelpFragment() to "ChatHelpFragment"
            13002 -> SendEmailTicketFragment() to "SendEmailTicketFragment"
            15003 -> ReferralsFragment() to "ReferralsFragment"
            15004 -> MyReferralsFragment() to "MyReferralsFragment"
            15005 -> LeaderboardFragment() to "LeaderboardFragment"
            16002 -> SelectEventSeatFragment() to "SelectEventSeatFragment"
            20002 -> CategoriesFragment() to "CategoriesFragmentV2"
            16007 -> DiscoverOrderHistoryFragment() to "DiscoverOrderHistFrag"
            17000 -> CirclesInfiniteManageFragment() to "CirclesInfiniteManageFragment"
            17001 -> CirclesInfiniteDeactivateFragment() to "CirclesInfiniteDeactivateFragment"
            17002 -> SubscriptionBillFragment() to "SubscriptionBillFragment"
            17007 -> TelleLinFragment() to "TelleLinFragment"
            19000 -> VouchersFragment() to "VouchersFragment"
            19001 -> VoucherDetailFragment() to "VoucherDetailFragment"
            20001 -> ContactUsFragment() to "ContactUsFragment"
            30001 -> NpsLithoFragment() to "NpsLithoFragment"
            30003 -> UsageLogsFragment() to "UsageLogsFragment"
            40003, 40004 -> PlanRenewalOrderFragment() to "PlanRenewalOrderFragment"
            40001 -> PlanRenewalFragment() to "PlanRenewalSummaryFragment"
            50001 -> InsuranceHomeFragment() to "InsuranceHomeFragment"
            50010 -> InsuranceV2Fragment() to "InsuranceV2Fragment"
            60000 -> RalneNorHomeFragment() to "RalneNorHomeFragment"
            60001 -> RalneNorOrderFragment() to "RalneNorOrderFragment"
            60002, 60003 -> RalneNorLabelFragmentV2() to "RalneNorLabelFragment"
            65000 -> PriveRiaHomeFragment() to "PriveRiaHomeFragment"
            65001 -> PriveRiaDetailsFragment() to "PriveRiaDetailsFragment"
            65002 -> PriveRiaAddSimsFragment() to "PriveRiaAddSimsFragment"
            65003 -> PriveRiaOrderSummaryFragment() to "PriveRiaOrderSummaryFragment"
            65010 -> PlanListFragment() to "PlanListFragment"
            65011 -> PlanDetailsFragment() to "PlanDetailsFragment"
            80002 -> MultiSimFragment() to "MultiSimFragment"
            100051 -> KycPlusFragment() to "KycPlusFragment"
            100052 -> QuestionsFragment() to "QuestionsFragment"
            110000 -> Standalone5GDashboardScreen() to "Standalone5gDashboardScreen"
            110001, 110005 -> Standalone5GSimSelectionScreen() to "Standalone5GSimSelectionScreen"
            110002, 4017 -> Standalone5GSimOrderSummaryScreen() to "Standalone5gSimOrderSummaryScreen"
            110003 -> Standalone5GSimActivationScreen() to "Standalone5gSimActivationScreen"
            110004 -> Standalone5GESimNetworkCheckScreen() to "Standalone5gESimNetworkCheckScreen"
            120005 -> WalletDashboardFragment() to "WalletDashboardFragment"
            120006 -> PlanChangeFragment() to "PlanChangeFragment"
            120007 -> QAllPromotionsFragmentV2() to "QAllPromotionsFragment"
            130001 -> DisputeChargeFragment() to "DisputeChargeFragment"
            130002 -> SelectChargeFragment() to "SelectChargeFragment"
            130003 -> ValidateRequestFragment() to "ValidateRequestFragment"
            140000 -> RTZProductListFragment() to "RTZProductListFragment"
            140001 -> RTZBrandDetailsFragment() to "RTZBrandDetailsFragment"
            140002 -> LoadingRTZFragment() to "LoadingRTZFragment"
            140003 -> RTZOnboardingFragment() to "RTZOnboardingFragment"
            140004 -> AllPartnersListFragment() to "AllPartnersListFragment"
            140005 -> RTZCashbackHistoryFragment() to "RTZCashbackHistoryFragment"
            2009 -> PortInFragment() to "d1"
            2062 -> PortInStatusFragment() to "PortInStatusFragment"
            2043 -> InsuranceProductFragment() to "InsuranceProductFrgmnt"
            2044 -> InsuranceDeviceInfoFragment() to "InsuranceDeviceFragment"
            2045 -> InsuredDetailsFragment() to "InsuranceDetailsFrgmnt"
            2046 -> InsuranceDeclarationScreen() to "InsuranceDeclarationFrgmnt"
            2047 -> InsuranceSummaryScreen() to "InsuranceSummaryScreen"
            2048 -> InsuranceCoverageInfoScreen() to "InsuranceCoverageScreen"
            2049 -> InsuranceWebViewScreen() to "InsuranceWebViewScreen"
            50002 -> InsuranceBuyFragment() to "InsuranceBuyHost"
            50007 -> OrderCancelFragment() to "OrderCancelFragment"
            50008 -> OrderCancelSuccessFragment() to "OrderCancelSuccessFragment"
            2058 -> ManualDiagnosisFragment() to "ManualDiagnosisFragment"
            2059 -> ReportDiagnosisFragment() to "ReportDiagnosisFragment"
            8501 -> CompatibilityCheck5gFragment() to "_5gCompatibilityCheckFragment"
            110006 -> SimSelectionPhysicalSimFragment() to "Standalone5GPhysicalSimScreen"
            80000 -> MultiSimOrderSummaryFragment() to "MultiSimsOrderSummaryFragment"
            80001 -> AddMultiSimFragment() to "AddMultiSimsFragment"
            80003 -> MultiSimDeliveryDetailsFragment() to "MultiSimsDeliveryDetailsFragment"
            130004 -> DisputeWaiverStatusFragment() to "DisputeWaiverStatusFragment"
            140006 -> CashbackHistoryDetailsFragment() to "CashBackHistoryDetailsFragment"
            140007 -> RTZCashbackUnlockedView() to "RTZCashbackUnlockedView"
            17005 -> UnlimitedRollOverFragment() to "UnlimitedRolloverFragment"
            17006 -> UnlimitedRollOverDeactiveFragment() to "unlimitedDataRollOverViewModel"
            // Screens that links name and that the discover menu of NCLDashBoardActivity opens too.
            10008 -> NCLEventDiscoverFragment() to "NCLEventDiscoverFrag"
            10009 -> NCLEventArticleFragment.newInstance(arguments).let { it to it.getFragmentTag() }
            10010 -> NCLFilterFragment() to "NCLFilterFrag"
            10012 -> NCLEventLikedFragment() to "NCLEventLikedFrag"
            10014 -> SoltaviaAllEventsFragment() to "SoltaviaAllEventsFrag"
            10028 -> NCLCuratedEventsFragment() to "NCLCuratedEventsFrag"
            10031 -> DiscoverSearchFragment() to "DiscoverSearchFragment"
            10037 -> MovieDetailsFragment() to "MovieDetailsFragment"
            10038 -> MoviesSearchFragment() to "MoviesSearchFragment"
            10039 -> MoviesOnboardingFragment() to "MoviesOnboardingFragment"
            10041 -> MoviesNearbyFragment() to "MoviesNearbyFragment"
            16001 -> SelectEventTimingsFragment() to "SelectEventTimingsFragment"
            16003 -> EventBookConfirmationFragment() to "EventBookConfirmationFragment"
            16004 -> EventOrderConfirmationFragment() to "EventOrderConfirmationFragment"
            16005 -> EventCategorySectionFragment() to "EventCategorySectionFragment"
            16006 -> EventBookUserDetailsFragment() to "EventBookUserDetailsFragment"
            40000 -> BadgesFragment() to "BadgesFragment"
            2011 -> {
                HelpCenter.openHome(this, arguments)
                return null
            }
            11001, 11002 -> {
                startActivity(Intent(this, WebViewActivity::class.java)
                    .putExtra("x-url", FirebaseHelper.create(DealsUrlRC::class.java).getDealsUrl())
                    .putExtras(arguments ?: Bundle()))
                return null
            }
            18000 -> {
                startActivity(Intent(this, LoginRegistrationActivity::class.java).apply {
                    arguments?.let { putExtras(it) }
                })
                return null
            }
            18001 -> {
                val url = arguments?.getString("url") ?: return null
                if (arguments.getBoolean("addAuth")) {
                    getOneTimeToken(url)
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                return null
            }
            3001 -> {
                // Log out: the confirmation, whose "yes" runs runDeferredAction.
                getHandler().post(ContactsActionRunnable(3, this))
                return null
            }
            3201 -> {
                PlanUsageBottomSheetFragment.Factory.newInstance(arguments).show(supportFragmentManager, "PlanUsageBottomSheetFragment")
                return null
            }
            8000 -> {
                PromotionDialogFragment.newInstance().show(supportFragmentManager, "PromotionalBannerDialogFrag")
                return null
            }
            Int.MAX_VALUE -> {
                startActivity(Intent(this, PreferenceActivity::class.java))
                return null
            }
            else -> return null
        }
        val (fragment, tag) = target
        fragment.arguments = arguments
        navigateToFragment(fragment, tag, 2, flag)
        return fragment
    }

    /**
     * Adds [fragment] over the current screen under [tag], after clearing the back stack when
     * [clearStack] is set. A fragment still visible under that tag after that is left as it is.
     */
    fun navigateToFragment(fragment: BaseFragment, tag: String, animationLevel: Int, clearStack: Boolean) {
        if (supportFragmentManager.isStateSaved) return
        if (clearStack) clearBackStack()
        if (isFragmentVisible(tag)) return
        val transaction = supportFragmentManager.beginTransaction()
        if (animationLevel > 1) {
            transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out
            )
        }
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.root_container, fragment, tag)
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }

    /** Opens the referral code editor; it reports back to [fragment] under request code 1001. */
    override fun onEditReferralCode(fragment: ReferralsFragment?, referralCode: String?) {
        val editor = ReferralCodeEditFragment()
        editor.arguments = Bundle().apply { putString("referral_code_key", referralCode) }
        if (fragment != null) editor.setTargetFragment(fragment, 1001)
        navigateToFragment(editor, "ReferralCodeEditFragment", 2, false)
    }

    /** The card form (2003) saved a card: the update dialog shows its last digits and type. */
    override fun onPaymentResult(type: String?, error: String?) {
        getHandler().post(CreditCardUpdateTask(this, type.orEmpty(), error.orEmpty()))
    }

    /** The card form shows its own error; nothing more here. */
    override fun onPaymentError(title: String?, message: String?) = Unit

    /** The roaming and IDD card's button on the dashboard opens the roaming screen. */
    override fun onCardUpdate() {
        createFragmentByType(9000, false)
    }

    /**
     * Profile cards open [screenId] with the shown profile: the billing address screen reads it
     * under "profile_model_key", the profile editor as a [UserProfile].
     */
    override fun createFragment(screenId: Int, profile: UserProfileModel?, addToBackStack: Boolean, args: Bundle?): BaseFragment? {
        val bundle = args ?: Bundle()
        if (profile != null) {
            bundle.putSerializable("profile_model_key", profile)
            bundle.putParcelable(ProfileEditFragment.ARG_USER_PROFILE, UserProfile(firstName = profile.firstName,
                lastName = profile.lastName, email = profile.email?.value, nickName = profile.nickName))
        }
        return createFragment(screenId, bundle, addToBackStack)
    }

    /** Opens the port-in screen over the profile. */
    override fun onPortNumberClicked(): PortInFragment {
        val fragment = PortInFragment()
        navigateToFragment(fragment, "d1", 2, false)
        return fragment
    }

    /** Opens the picker for the donor network ([index] 2) or the start date ([index] 3). */
    override fun onPortInDetailsChanged(portInState: PortInState, index: Int) {
        val picker = PortInFormFragment()
        picker.arguments = Bundle().apply {
            putSerializable("port_in_model_key", portInState)
            putInt("port_in_form_item", index)
        }
        navigateToFragment(picker, "k1", 2, false)
    }

    /** Closes the port-in screen. */
    override fun onPortInFinished() {
        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager.popBackStack("d1", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /** A picked donor network or start date goes to the port-in form, which shows it. */
    override fun onItemSelected(item: Int, position: Int) {
        val form = (supportFragmentManager.findFragmentByTag("d1") as? PortInFragment)?.portInPresenter?.itemHolder ?: return
        if (item == 2) form.selectedNetworkIndex = position else if (item == 3) form.selectedDateIndex = position
        form.formViews.formFields.adapter = form.FormAdapter(this, form.portInState)
    }

    /** Opens the full ranking of [leaderModel]; [setAll] marks a golden ticket board. */
    override fun onLeaderboardSelected(leaderModel: LeaderBoardModel, setAll: Boolean) {
        val fragment = LeaderboardFullFragment()
        fragment.arguments = Bundle().apply {
            putSerializable("leader_model", leaderModel)
            putBoolean("is_from_golden_ticket_entry", setAll)
        }
        navigateToFragment(fragment, "j0", 2, false)
    }

    /** Opens the full referral history with [referrals]. */
    override fun openReferralHistory(referrals: List<*>?) {
        val fragment = ReferralListFragment()
        fragment.arguments = Bundle().apply { putSerializable("referral_list", ArrayList(referrals.orEmpty())) }
        navigateToFragment(fragment, "e2", 2, false)
    }

    /** Opens [url] in the browser with a one-time login token appended. */
    fun getOneTimeToken(url: String) {
        legacyDisposables.add(
            userLoginApi.submitOtt(mapOf("action_type" to "Session"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ LegacyDashboardActivityOneTimeTokenUrlOpener(this, url).invoke(it) }, { LegacyDashboardActivityOneTimeTokenError(this).invoke(it) })
        )
    }

    override fun navigateTo(fragmentId: Int, bundle: Bundle?, clearBackstack: Boolean): BaseFragment? =
        createFragment(fragmentId, bundle, clearBackstack)

    override fun openScreen(screenId: Int, loggedToActivate: Boolean): BaseFragment? =
        createFragmentByType(screenId, false)

    override fun clearStack() = clearBackStack()

    /** A screen of the back stack counts only while it is the top entry; one covered by another is not in view. */
    override fun isInStack(route: String?): Boolean = isFragmentVisible(route) && supportFragmentManager.let { fm ->
        val names = (0 until fm.backStackEntryCount).map { fm.getBackStackEntryAt(it).name }
        route !in names || names.last() == route
    }

    override fun mainHandler(): Handler = getHandler()

    override fun getContext(): Context = this

    /** The early-upgrade screen hands on the loaded port-in status: the port-in screen shows it. */
    override fun onStatus(status: PortInStatusModel) {
        onPortNumberClicked()
    }

    companion object {
        const val REQUEST_CODE = 713

        @JvmField
        val defaultValue: Int = 0

        @JvmStatic
        fun getRepository(activity: LegacyDashboardActivity): UserPreferences = activity.userPreferences
    }
}
