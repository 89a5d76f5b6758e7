package com.alsabex.selfcare.dashboard.telco.view

import analytics3.ActionListener
import analytics.AnalyticsTracker
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.e0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api2.SettingsApi
import app.dashboard.views.DashboardFragmentBase
import app.dashboard.views.HomeViews
import bills.api.BillingApi
import com.alsabex.selfcare.core.repository.BonusRepository as JsonBonusRepository
import app.dashboard.card.CardUpdateListener
import com.bumptech.glide.Glide
import com.alsabex.api.model.account.BonusHistoryModel
import com.alsabex.api.model.account.BonusType
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.account.ReferralDataModel
import com.alsabex.api.model.common.Action
import com.alsabex.fbrc.AbTestRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.NpsSurveyRC
import com.alsabex.fbrc.OptInRC
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager as GlideRequests
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.data.local.application.NotificationPreference
import com.alsabex.selfcare.data.local.application.SecurityDetails
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.util.PermissionUtils
import com.alsabex.selfcare.util.SingleJsonArrayTransformer
import com.alsabex.selfcare.util.SocialMediaUtils
import com.alsabex.selfcare.v2.dashboard.DashboardBannerActions
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import content.ContentRepository
import navigation.FragmentNavigator
import app.dialog.MessageDialog
import app.config.AppConfig as AppEnvironment
import events.EventLogger
import fragments.FragmentDialogs
import app.referral2.IdentityInfo
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.account.parser.AccountModelParser
import app.analytics4.AnalyticsTracker as DashboardAnalyticsTracker
import json.PreferencesArray
import com.alsabex.selfcare.core.repository.BillingServiceHolder as BillingApiPlaceholder
import app.referral.tracking.Instrumentation
import app.prefs.UserPreferences
import app.provider.AppProviders
import app.di4.InternalOperationResult
import app.selfcare.ScreenListener
import app.selfcare.ViewActionListener
import app.callbacks.StatusListener
import analytics4.ShopTracker
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.LazyThreadSafetyMode

abstract class BaseDashBoardFragment : DashboardFragmentBase(),
    SwipeRefreshLayout.OnRefreshListener,
    CommonActionDialog.ActionCallback,
    CommonActionDialog.DismissCallback {

    val appCache: NotificationPreference by inject()
    val dashboardSettings: UserPreferences by inject()
    val featureFlags: Instrumentation by inject()
    private val appEnvironment: AppEnvironment by inject()
    val accountRepository: UserLoginApi by inject()
    private val contentRepository: ContentRepository by inject()
    private val appPreferences: SecurityDetails by inject()
    private val configRepository: FirebaseRemoteConfig by inject()
    val telcoRepository: DashboardRepository by inject()
    private val identityService: SettingsApi by inject()

    /**
     * Each remote config object is created on first use, not at construction.
     */
    protected val npsSurveyConfig: NpsSurveyRC by lazy {
        FirebaseHelper.create(NpsSurveyRC::class.java)
    }
    val optInConfig: OptInRC by lazy {
        FirebaseHelper.create(OptInRC::class.java)
    }

    private val abTestConfig: AbTestRC by lazy {
        FirebaseHelper.create(AbTestRC::class.java)
    }

    val dashboardTracker: ShopTracker by inject()

    val bonusRepository: JsonBonusRepository by inject()

    val paymentRepository: BillingApi by inject()
    private val notificationRepository: BillingApiPlaceholder by inject()

    val shopViewModel: ShopViewModel by viewModel()

    open var uiController: FragmentNavigator? = null
    var referralCodeListener: BonusFragment.ReferralCodeEditListener? = null
    var navigationListener: ActionListener? = null
    var creditCapListener: StatusListener? = null
    var dialogListener: CardUpdateListener? = null

    val disposables: CompositeDisposable = CompositeDisposable()

    val listener = CallbackAdapter(this)
    var progressDialog: ProgressDialog? = null

    var dialogFragment: MessageDialog? = null

    var permissionDialog: AlertDialog? = null

    var dashboardAction: String? = ""
    /**
     * NONE skips synchronisation, so this must only be accessed from one thread.
     */
    val notificationListener: NotificationListCallback by lazy(LazyThreadSafetyMode.NONE) {
        NotificationListCallback(this)
    }
    var dashboardHost: DashboardBannerActions? = null

    var lastBonusViewTime: Long = 0L

    open fun onPermissionResult(requestCode: Int) {
        // Called after a handled permission request; subclasses react to it.
    }

    abstract inner class PayNowCallback : ScreenListener.ScreenListenerAdapter() {

        final override fun onErrorShown(result: InternalOperationResult) {
            if (result.success) {
                onPayNowCompleted()
            }
        }

        final override fun onDialogShown(
            result: InternalOperationResult,
            history: e0_2?
        ) {
            timber.log.Timber.tag("AnalyticsManagerCommon").d("trackCreditCapPaynowRequested")
            EventLogger.logEvent("creditCapPayNowRequested", "Bills", "Credit Cap Pay Now", "", 0)

            val activity = requireActivity()
            // A finishing activity gets no dialogs. The progress dialog is then left as it is.
            if (!activity.isFinishing) {

                // The progress dialog is dismissed and cleared before the result dialog opens, so
                // the two never overlap.
                if (progressDialog?.isShowing == true) {
                    progressDialog!!.dismiss()
                    progressDialog = null
                }

                if (result.success) {
                    ErrorDialogs.createSimpleDialog(
                            activity,
                            getString(R.string.pay_now_confirmation_title),
                            getString(R.string.pay_now_success_message)
                        )
                        .show()

                    // After a successful payment the cache is refreshed. The subscription goes
                    // into disposables so it can be cleared together with the fragment's other
                    // subscriptions.
                    val disposable = store.dashboard().fetchDashboard()
                    disposables.add(disposable)
                } else {
                    ErrorDialogs.createDialogForException(activity, result.exception)
                        .show()
                }
            }
        }

        final override fun onBonusScreenLoaded(
            result: InternalOperationResult,
            dataList: BonusScreenDataModel?
        ) {

            // A failed result or a null model is dropped silently, so the history handler only
            // ever sees successful data from this path.
            if (result.success && dataList != null) {

                onBonusHistoryLoaded(result, dataList.bonusHistoryList)
            }

        }

        final override fun onBonusHistoryLoaded(
            result: InternalOperationResult,
            dataList: List<BonusHistoryModel>?
        ) {

            if (result.success) {

                // Epoch milliseconds do not depend on the time zone, so this is the same instant
                // as System.currentTimeMillis(). It is kept in lastBonusViewTime, but this method
                // never stores it back as the last-viewed time once both keys have been seeded.
                val lastViewTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
                val previousLastViewTime = appCache.getLong("bonus_history_last_viewed")
                val previousRefLastViewTime = appCache.getLong("bonus_history_referrals_last_viewed")
                lastBonusViewTime = lastViewTime

                var bonusCount = 0
                var refCount = 0

                // On the first run both stored times are 0. Both are seeded with now and the
                // unread counts are left unwritten, so old history never shows as unread. If only
                // one key is 0, its Date(0) is the epoch, so every entry of that kind counts.
                if (previousLastViewTime == 0L && previousRefLastViewTime == 0L) {
                    appCache.putLong(lastViewTime, "bonus_history_last_viewed")
                    appCache.putLong(lastViewTime, "bonus_history_referrals_last_viewed")

                } else {

                    val regDate = Date(previousLastViewTime)
                    val refDate = Date(previousRefLastViewTime)

                    // A null list skips the loop, and both unread counts are then written as 0.
                    dataList?.let {

                        // Referral entries are counted against the referral time, and all other
                        // entries against the regular time. For example, with two non-referral
                        // entries and one referral entry all newer than their stored times, the
                        // result is bonusCount 2 and refCount 1. Entries at or before the stored
                        // time are not counted.
                        for (bonusHistoryModel in dataList) {

                            if (BonusType.referral !== bonusHistoryModel.bonusType
                                &&
                                bonusHistoryModel.bonusAddedDate > regDate
                            ) {
                                bonusCount++
                            }

                            if (BonusType.referral === bonusHistoryModel.bonusType
                                &&
                                bonusHistoryModel.bonusAddedDate > refDate
                            ) {
                                refCount++
                            }
                        }
                    }

                    appCache.putInt(refCount, "bonus_history_referrals_unread_count")
                    appCache.putInt(bonusCount, "bonus_history_unread_count")
                }

            }
        }
    }

    final override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible) {
            // Global analytics properties are pushed again each time this fragment becomes
            // visible, not only when it is created.
            AnalyticsTracker.trackGlobalProperties(dashboardSettings.globalProperties())
        }
    }

    open inner class RefreshCallback : ViewActionListener.ViewActionAdapter() {
        final override fun onToggled(contentLoaded: Boolean) {
            val fragment = this@BaseDashBoardFragment
            // A full fetch runs only when content was loaded, but refreshContent always runs.
            if (contentLoaded) {
                fragment.fetchDashboard(false)
            }
            fragment.refreshContent()
        }
    }

    final override fun getToolbarTitle(): String {
        requireContext().applicationContext
        return requireContext().getString(R.string.screen_dash_board)
    }

    final override fun onAction() {
        AppProviders.instance.navigationProvider.adapter.onConfirm()
        fetchDashboard(false)
    }

    final override fun onArgumentsChanged() {
        loadDashboardData(params)
    }

    final override fun onDismiss() {
        SocialMediaUtils.showReferralShareChooser(
            activity,
            this,
            ReferralDataModel.ShareDetails(
                requireContext().getString(
                    R.string.dialog_dff_message_share_details
                )
            )
        )
    }

    /**
     * Shows the popup in a dialog whose extras carry the popup's deeplink.
     *
     * @param popupData popup data
     */
    fun showPopupModelDialog(popupData: PopupModel?, targetFrag: DashboardFragment?) {
        if (popupData != null) {
            val options = MessageDialog.Builder.Options()

            options.title = popupData.title

            options.message = popupData.message

            // The popup's own button title is used when present, otherwise a localized "close".
            options.positiveButton = if (popupData.buttonTitle != null) popupData.buttonTitle else context?.getString(R.string.close)

            val b = Bundle()
            // With no deeplink the extra is an empty string rather than missing, so the dialog
            // always receives this key.
            b.putString("unlimited_popup", if (popupData.deeplink != null) popupData.deeplink else "")
            options.extras = b

            val dialog = MessageDialog()
            val args = Bundle()
            args.putString("x_title", options.title)
            args.putString("x_pos_btn", options.positiveButton)
            args.putString("x_neg_btn", options.negativeButton)
            args.putString("x-msg", options.message)
            args.putAll(options.extras)
            dialog.arguments = args
            // Request code 124 marks a PopupModel dialog, while 123 is used by
            // showActionPopupDialog, so the target fragment can tell the two results apart.
            dialog.setTargetFragment(targetFrag, 124)
            dialogFragment = dialog
            FragmentDialogs.show(this, dialog, "SphereDialogFragment")
        }
    }

    fun showActionPopupDialog(data: Action.Popup?, targetFrag: DashboardFragment) {
        data?.let {
            val options = MessageDialog.Builder.Options()

            options.title = data.title

            options.message = data.description

            options.positiveButton =
                if (data.button != null && data.button?.title != null)
                    data.button?.title
                else context?.getString(R.string.close)

            // A separate close button is only added when the action's button has a title.
            // Otherwise the positive button already reads "close".
            options.negativeButton =
                if (data.button?.title != null)
                    context?.getString(R.string.close)
                else null

            val b = Bundle()
            b.putString(
                "unlimited_popup",
                data.button?.action?.data?.deepLink?.link ?: ""
            )
            options.extras = b

            val dialog = MessageDialog()
            val args = Bundle()
            args.putString("x_title", options.title)
            args.putString("x_pos_btn", options.positiveButton)
            args.putString("x_neg_btn", options.negativeButton)
            args.putString("x-msg", options.message)
            args.putAll(options.extras)
            dialog.arguments = args
            dialog.setTargetFragment(targetFrag, 123)
            dialogFragment = dialog
            FragmentDialogs.show(
                this,
                dialog,
                "SphereDialogFragment"
            )
        }
    }

    /**
     * This dialog has no target fragment, so nobody receives its result. A missing title or
     * message falls back to the generic error strings.
     */
    fun showInfoDialog(
        dialogTitle: String?,
        dialogMessage: String?
    ) {
        val optionsInfo = MessageDialog.Builder.Options()
        optionsInfo.title = dialogTitle ?: getString(R.string.oops)
        optionsInfo.message = dialogMessage ?: getString(R.string.dialog_error_message_unknown)
        optionsInfo.positiveButton = getString(R.string.close)

        val dialog = MessageDialog()
        val args = Bundle()
        args.putString("x_title", optionsInfo.title)
        args.putString("x_pos_btn", optionsInfo.positiveButton)
        args.putString("x_neg_btn", optionsInfo.negativeButton)
        args.putString("x-msg", optionsInfo.message)
        args.putAll(optionsInfo.extras)
        dialog.arguments = args
        FragmentDialogs.show(this, dialog, "SphereDialogFragment")
    }

    /* Resolves the callbacks the host activity provides. */
    final override fun onAttach(context: Context) {
        super.onAttach(context)

        // FragmentNavigator and ReferralCodeEditListener are required: any host without them fails
        // at attach time. The remaining three callbacks are optional and stay null when the host
        // does not implement them.
        uiController = (context as? FragmentNavigator)
                ?: throw RuntimeException("UIController not implemented by host")
        referralCodeListener = (context as? BonusFragment.ReferralCodeEditListener)
                ?: throw RuntimeException("ReferralCodeEditListener not implemented by host")
        dialogListener = context as? CardUpdateListener
        navigationListener = context as? ActionListener
        creditCapListener = context as? StatusListener
    }


    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate a new view hierarchy from the specified XML node.
        callbacks = HomeViews(inflater.inflate(R.layout.fragment_base_layout, container, false),
                Glide.with(this) as GlideRequests)
        // Set the listener to be invoked when this view is to be refreshed.
        callbacks.refreshLayout.setOnRefreshListener(this)
        callbacks.addHeaderFooter(inflater)
        callbacks.markListLoaded()

        // These four keys are cleared every time the view is created, so values left from an
        // earlier screen are not reused.
        dashboardSettings.remove("product_id")

        dashboardSettings.remove("link_type")

        dashboardSettings.remove("source")

        dashboardSettings.remove("product_code")

        // This is null when there are no arguments or no "action" entry, which replaces the
        // initial empty string.
        dashboardAction = arguments?.getString("action")
        // Return the top-most View in the hierarchy loaded from the given layout.
        return callbacks.rootView
    }

    final override fun onRefresh() {
        AnalyticsTracker.logEvent("dashboardManualRefresh", "Dashboard", "Manual Refresh")
        // A manual swipe forces a refresh. onStart and onAction fetch without forcing.
        fetchDashboard(true)
    }

    /**
     * Redraws the rows of the dashboard list from the data it already holds, without a fetch.
     */
    open fun refreshContent() {
        callbacks.homeList.invalidateViews()
    }

    /**
     * An add-on was switched on or off from its dashboard card: the change is logged with the
     * add-on's title and the dashboard is fetched again so the cards show the new plan state.
     */
    fun onAddonToggled(title: String?, enabled: Boolean) {
        AnalyticsTracker.logEvent(if (enabled) "addonSubscribed" else "addonUnsubscribed", "Dashboard", "Addon Toggle", title)
        fetchDashboard(true)
    }

    abstract fun fetchDashboard(forceRefresh: Boolean)
    abstract fun onPayNowCompleted()
    abstract fun loadDashboardData(params: Bundle?)

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        // Handle the request result.
        when (requestCode) {
            // Code 0 notifies subclasses only when the permission is granted. A denial is just
            // logged.
            0 -> {
                if (PermissionUtils.allGranted(grantResults)) {
                    // Notify the handler so it can handle the permission granted case.
                    onPermissionResult(0)
                } else {
                    timber.log.Timber.tag("DashboardFragment").i("Contacts permissions were NOT granted. Do nothing")
                }
            }
            // Code 143 notifies subclasses whatever the grant result is, so the subclass must
            // check the permission itself.
            143 -> {
                onPermissionResult(143)
            }
            144 -> {
                if (PermissionUtils.allGranted(grantResults)) {
                    // Notify the handler so it can handle the permission granted case.
                    onPermissionResult(144)
                } else if (permissionDialog == null || !permissionDialog!!.isShowing) {
                    val builder = MaterialAlertDialogBuilder(requireContext(), 0)
                    builder.setCancelable(true)
                    builder.setTitle(R.string.storage_dashboard_rationale_title)
                    builder.setMessage(R.string.storage_dashboard_rationale_body)
                    builder.setPositiveButton(android.R.string.yes, DismissDialogListener())
                    val dialog = builder.create()
                    dialog.show()
                    permissionDialog = dialog
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onStart() {
        super.onStart()

        fetchDashboard(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The identity lookup only runs when no identity info is stored yet and the user is
        // neither isNonCircles nor a guest. Because the flag is only set on success, a failed
        // lookup is tried again the next time the view is created.
        if(!appPreferences.isIdentityInfo() && !dashboardSettings.isNonCircles) {
            if(!dashboardSettings.isGuest) {

                ObservableUtils.subscribeWithRetry(
                        identityService.getSettingsOptionList("identity_info", "ecosystem")
                                .compose(SingleJsonArrayTransformer())
                                .map { raw ->
                                    val input = raw as PreferencesArray
                                    val results = HashMap<String, Any?>()
                                    var pojo: Any? = null
                                    var valueType: String
                                    var optionId: String

                                    // Each array item becomes one entry keyed by option_id, with
                                    // the value parsed according to value_type. An unknown
                                    // value_type, or JSON with no value object, stores null. A
                                    // repeated option_id keeps the last item.
                                    for(index in 0 until input.size()){
                                        pojo = null

                                        val item = input.optObject(index)

                                        optionId = item.getString("option_id")

                                        valueType = item.getString("value_type")

                                        if("Boolean" == valueType) {
                                            pojo = AccountModelParser.readFlag(item, "value")
                                        }else if("String" == valueType){
                                            pojo = item.getString("value")
                                        }else if("Integer" == valueType) {
                                            pojo = item.getInt(0, "value")
                                        }else if("JSON" == valueType) {
                                            val json2 = item.optObject("value")

                                            if(json2 != null) {
                                                var validForVerification = json2!!.getBoolean("validForVerification", false)

                                                var firstLetter = json2!!.getString("firstLetter")
                                                var lastLetter = json2!!.getString("lastLetter")

                                                // The literal text "null", in any case, is turned
                                                // into a real null so it is never saved as a letter.
                                                if(firstLetter != null && firstLetter.equals("null", ignoreCase = true)) {
                                                    firstLetter = null
                                                }

                                                if(lastLetter != null && lastLetter.equals("null", ignoreCase = true)) {
                                                    lastLetter = null
                                                }

                                                pojo = IdentityInfo(firstLetter, lastLetter, validForVerification)
                                            }
                                        }else if("Time" == valueType) {
                                            pojo = item.getString("value")
                                        }

                                        results[optionId] = pojo
                                    }

                                    results
                                },
                        { profileDetails: Map<String, Any?> ->
                            if (profileDetails.get("identity_info") != null &&
                                    profileDetails.get("identity_info") is IdentityInfo
                            ) {
                                val identityInfo: IdentityInfo =
                                    profileDetails["identity_info"] as IdentityInfo

                                appPreferences.putString(
                                    "identity_first_letter",
                                    identityInfo.firstLetter, false
                                )
                                appPreferences.putString(
                                    "identity_last_letter",
                                    identityInfo.lastLetter, false
                                )
                                appPreferences.putBoolean(
                                    "identity_info",
                                    identityInfo.validForVerification
                                )
                            }
                        }, { _: Throwable ->
                    // Errors are ignored.
                }, 3L)
            }

        }

        // A missing payload, metadata or abs value at any step falls back to an empty group
        // string.
        get<DashboardAnalyticsTracker>().trackError(
                abTestConfig.getABTestPayload()?.metadata?.abs?: "", false, false)
    }

    companion object {
        const val NO_REQUEST_CODE = 0
    }
}
