/*
 * Shows the account dashboard as a list of cards and routes user actions on those cards to
 * dialogs, navigation and follow-up requests. A fetch clears the dashboard cache, subscribes the
 * fragment-scoped view model, and the data it returns reaches onDashboardDataReceived. The first
 * response builds the card container, and later ones update it. Subjects and live data on the
 * activity-shared API view model open subscription, boost, popup and error dialogs. Rx
 * subscriptions go into disposables, which onDestroyView clears, and observers are tied to
 * viewLifecycleOwner. The view model must be initialised in onViewCreated before any fetch can
 * subscribe it.
 */
package com.alsabex.selfcare.v2.dashboard

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.LocationRecheckTask
import androidx.appcompat.widget.DelightDialogTask
import androidx.compose.ui.text.input.DeferredTask
import androidx.lifecycle.ViewModelProvider
import billing.CreditCapModel
import app.referral2.ProfileRequest
import com.alsabex.selfcare.v2.dashboard.BillHistoryListener
import app.notification.model.NotificationItem as BonusNotificationModel
import cache.CacheStore
import app.callback.DialogCallbackDispatcher
import app.dashboard.views.DashboardBackKeyListener as BackKeyListener
import app.dashboard.views.ReferralInfo
import app.dashboard.views.HomeViews
import app.dashboard.views.SectionAdapter
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.common.Action
import com.alsabex.fbrc.OptInRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import nps.NpsEventBus
import com.alsabex.selfcare.dashboard.telco.view.BaseDashBoardFragment
import com.alsabex.selfcare.dashboard.telco.view.FloatingTreasureObserver
import com.alsabex.selfcare.dashboard.telco.view.cards.TaggedObserver
import com.alsabex.selfcare.dashboard.telco.view.dialog.DashboardErrorDialog
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardViewModel
import com.alsabex.selfcare.discover.movies.LiveDataObserver as ViewModelObserver
import com.alsabex.selfcare.discover.search.SelfCareLiveDataObserver as ResultObserver
import com.alsabex.selfcare.network.referrals.ReferralCallbackAdapter
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.dashboard.DashboardCardContainerGraphApi
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.referrals.IntlBottomSheetListener
import com.alsabex.selfcare.ui.referrals.ReferralBottomSheetController
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.ImageUtils
import com.alsabex.selfcare.util.UnitFormatter
import com.alsabex.selfcare.v2.dialogs.BoostDashboardItem
import com.alsabex.selfcare.v2.dialogs.SubscriptionItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import crash.ErrorLogger
import app.util2.ParseUtils
import events.EventEntryModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import json.Preferences as JsonObject
import logging.Logger2
import app.di4.InternalOperationResult
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.account.parser.AccountModelParser
import app.sphere.tracking.PassportTracker
import app.dispatch2.PaymentCallback
import referral.card.CardCallback
import app.dashboard.roaming.RoamingCard2
import discover.carousel.DeferredAction
import app.selfcare.TickListener
import app.util.AndroidUtils
import java.util.Calendar

/**
 * cardContainer stays null until the first dashboard data arrives, and every member that touches
 * cards goes through a null check, so card actions before then do nothing.
 */
@Instrumented
class DashboardFragment : BaseDashBoardFragment() {

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so other fragments of that
     * activity see the same subjects and live data.
     */
    private val apiViewModel: DashBoardApiViewModel by sharedViewModel()

    private val passportTracker: PassportTracker by inject()

    /**
     * Null until initDashboardViewModel runs in onViewCreated, and fetchDashboard calls it with ?.
     * so an earlier fetch subscribes nothing.
     */
    private var dashBoardViewModel: DashBoardViewModel? = null

    private var dashboardErrorDialog: DashboardErrorDialog? = null

    /**
     * Created by the first onDashboardDataReceived and reused for every later response.
     */
    private var cardContainer: DashboardCardContainerGraphApi? = null

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmField
        var dashboardFlag: Boolean = true
    }

    /**
     * Holds the card name from the "show" param after a scroll was requested.
     */
    private var showCard: String? = null

    /**
     * The dashboard's shared views: card list, pull-to-refresh, progress and error panels.
     */
    val dashboardView: HomeViews
        get() = callbacks

    /**
     * Retry action of the error panel: a forced reload.
     */
    val errorTitle = HomeViews.RetryCallback { fetchDashboard(true) }

    /**
     * Set once dashboard data was shown; after that a failed load keeps the cards and skips the
     * full error panel.
     */
    var dataAvailable = false

    /**
     * Holds whichever bottom sheet the plus-option or boost subject opened last, so an error from
     * errorSubject can dismiss it.
     */
    private var subscriptionDialog: BottomSheetDialog? = null

    override fun getFragmentTag() = "DashboardFragment"

    override fun getScreenTitle() = "Dashboard"
    /**
     * Null params do nothing. Otherwise, a "show" key scrolls to the named card and an
     * "action-fullscreen-dialog" value opens a banner dialog, each handled on its own.
     */
    override fun loadDashboardData(params: Bundle?) {
        if (params != null) {

            // The scroll is only attempted once the card container exists, so a "show" key that
            // arrives before the first data is ignored here.
            if (params.getString("show") != null && cardContainer != null) {
                showCard = getParams().getString("show")
                if (cardContainer != null) {
                    // findCardIndex turns the card name into the position that scrollToCard
                    // expects.
                    val cardId = DashboardCardContainerGraphApi.findCardIndex(showCard!!)
                    cardContainer?.scrollToCard(cardId)
                }
            }

            if (params.getString("product_id") != null && params.getString("link_type") != null && params.getString("utm_source") != null) {
                getParams().getString("product_id")
                getParams().getString("link_type")
                getParams().getString("utm_source")
            }

            if (params.getString("product_code") != null) {
                getParams().getString("product_code")
            }

            // The value must be an Action.FullScreenBanner, because the cast below happens before
            // the try and would throw ClassCastException for any other type.
            val actionFullScreenBanner = params["action-fullscreen-dialog"]
            if (actionFullScreenBanner != null) {
                val fm = childFragmentManager
                val banner = actionFullScreenBanner as Action.FullScreenBanner

                try {
                    // Any banner opened earlier is dismissed first, so dashboardHost refers only
                    // to the dialog being shown.
                    dashboardHost?.dismissAllowingStateLoss()
                    val dialogFragment = DashboardBannerActions()
                    val result = Bundle()
                    // The banner travels in the fragment arguments under "x-result", and the
                    // system keeps arguments when it recreates a dialog fragment.
                    result.putSerializable("x-result", banner)
                    dialogFragment.arguments = result
                    dashboardHost = dialogFragment
                    dialogFragment.show(fm, "ActionFullScreenDialogFragment")
                } catch (ex: Exception) {
                    Logger2.logError(ex.localizedMessage)
                    ErrorLogger.getInstance().record(ex)
                }
            }
        }
    }

    /**
     * Posting to the list view runs DeferredAction on the main thread after the work already
     * queued for the list. Nothing happens before the container exists.
     */
    override fun onPayNowCompleted() {
        val container = cardContainer
        if (container != null) {
            container.listView.post(DeferredAction(1, container))
        }
    }

    /**
     * Request codes other than 0, 143 and 144 are ignored.
     */
    override fun onPermissionResult(requestCode: Int) {
        when (requestCode) {
            0 -> {
                val activity: Activity? = activity
                // Location is rechecked only while the activity is alive and the fragment is still
                // attached.
                if (activity == null || activity.isFinishing || !isAdded) {
                    return
                }
                checkLocationPermissions(activity)
            }

            143 -> {
                // The GAME section is removed first, then the same deferred list action as after a
                // payment is posted.
                cardContainer?.removeSectionForEnum(DashboardCardContainerGraphApi.CardIds.GAME)
                onPayNowCompleted()
            }

            144 -> shareBirthdayBonus()
        }
    }

    /**
     * The share image is decoded from a drawable and turned into a Uri, then handed to the
     * Instagram share. Only when that launch succeeds does the next onStart post the delight
     * dialog.
     */
    fun shareBirthdayBonus() {

        getDashboardTracker().trackBirthdayShare()

        val bdayImageBitmap = BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.bday_bonus_insta_share)
        val imageUri: Uri? = ImageUtils.getUriFromBitmap2(
            getAppContext(),
            bdayImageBitmap,
            "bd_insta_share"
        )

        try {
            // A null Uri makes !! throw NullPointerException, which the catch below reports as the
            // generic error.
            AndroidUtils.shareToInstagram(activity, imageUri!!)
            wasDelightShown = true
        } catch (e: Exception) {
            // ActivityNotFoundException means no installed app accepts the share, so the "platform
            // not installed" text is shown. Any other failure gets the generic error dialog.
            if (e is ActivityNotFoundException) {
                ErrorDialogs.createSimpleDialogFromResources(context, R.string.referal_code_platform_not_installed, R.string.referal_code_platform_not_installed_txt).show()
            } else {
                ErrorDialogs.createSimpleDialogFromResources(context, R.string.dialog_error_title_network, R.string.dialog_error_message_unknown).show()
            }
        }
    }

    /**
     * Returns early while callbacks is null, since loading state and the refresh spinner live on
     * those views.
     */
    override fun fetchDashboard(forcePull: Boolean) {
        if (callbacks == null) {
            return
        }

        getStore().dashboard().clearCache()

        callbacks.showLoading(initialized)
        // The pull-to-refresh spinner shows only for forced pulls, such as the error panel's
        // retry. Background refetches leave it off.
        callbacks.refreshLayout.isRefreshing = forcePull

        listHelper.markStart()
        dashBoardViewModel?.subscribeDashboard()

        // A lastBonusViewTime of 0 means no bonus was viewed, so no bonus request is made. For
        // example, a bonus viewed at 10:00 and a fetch at 11:01 gives 3,660,000 ms, which exceeds
        // 3,600,000 ms, so the list is requested. A fetch at 10:59 does not request it.
        if (lastBonusViewTime != 0L) {
            // fire another request if the previous bonus was opened more than 60 minutes ago
            if (Calendar.getInstance().timeInMillis - lastBonusViewTime > 60 * 60 * 1000) {
                val disposable = getStore().dashboard().fetchBonusList()
                // Adding the request to disposables lets onDestroyView cancel it along with the
                // view.
                disposables.add(disposable)
            }
        }

        // Closes the progress dialog if one is showing.
        dismissDialog()
    }

    /**
     * Java callers use this method under the name readApiViewModel.
     */
    @JvmName("readApiViewModel")
    fun getApiViewModel(): DashBoardApiViewModel = apiViewModel

    /**
     * Puts loaded dashboard data on the cards: the first data builds the card container on the
     * list, later data updates the cards already there. The survey the data names is announced
     * to the main screen while NPS surveys are on for the user.
     */
    fun onDashboardDataReceived(data: DashboardResponse) {
        if (npsSurveyConfig.npsSurveyEnabled) data.metaData?.survey?.id?.let { NpsEventBus.npsPubSub.onNext(it) }
        val container = cardContainer
        // Later responses go through updateData on the existing container, so the list and its
        // adapter are built only once.
        if (container != null) {
            container.updateData(data)
            return
        }
        // uiController, navigationListener and creditCapListener must already be set, or !! throws
        // NullPointerException when the first data arrives.
        cardContainer = DashboardCardContainerGraphApi(activity, this, dashboardTracker, featureFlags, get(), data, this,
            uiController!!, navigationListener!!, paymentCallback, billHistoryListener, creditCapListener!!, this, listener,
            cardCallback, callbacks.requestManager, passportTracker, get(), apiViewModel)
        // The container is attached to the home list first, and only then does the list get a
        // fresh SectionAdapter.
        cardContainer?.attachTo(callbacks.homeList)
        callbacks.homeList.adapter = SectionAdapter(requireActivity())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no saved bundle, as on first creation, the flag starts false.
        wasDelightShown = savedInstanceState?.getBoolean("delight", false) ?: false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The same handling serves both codes: on RESULT_OK the "unlimited_popup" value inside
            // "x_base_bundle" is passed to uiController, and request 123 also tracks an upgrade.
            123, 124 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // With RESULT_OK the result Intent is expected to be present, since !! throws
                    // otherwise.
                    if (data!!.extras != null) {
                        if (data.extras!!.containsKey("x_base_bundle")) {
                            val result = data.extras!!.getBundle("x_base_bundle")
                            if (result != null) {
                                val unlimitedApiUrl = result.getString("unlimited_popup")
                                if (unlimitedApiUrl != null) {
                                    uiController?.handleEvent(unlimitedApiUrl, null)

                                    if (requestCode == 123) {
                                        getDashboardTracker().trackUpgrade()
                                    }
                                }
                            }

                            // trackResult runs whenever "x_base_bundle" is present, even when the
                            // bundle holds no popup URL.
                            getDashboardTracker().trackResult("")
                        }
                    }
                }
                // The dialog is dismissed for both codes whatever the result.
                dialogFragment?.dismiss()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that a share finished just before the fragment is recreated still shows the
        // delight dialog.
        outState.putBoolean("delight", wasDelightShown)
    }

    /**
     * Set after a successful share, kept across recreation by onSaveInstanceState, and consumed by
     * the next onStart.
     */
    private var wasDelightShown = false

    override fun onStart() {
        super.onStart()

        // Card timers restart each time the screen becomes visible again.
        cardContainer?.refreshTimers()

        if (wasDelightShown) {
            // The flag is cleared before posting, so the delight dialog is posted once per share
            // and not again on later starts. It is delayed by 200 ms.
            wasDelightShown = false

            handler.postDelayed(DelightDialogTask(3, this), 200L)
        }
    }

    override fun onDestroyView() {
        // Clearing before super stops subscribers from touching views that are being torn down.
        // CompositeDisposable.clear also leaves the composite usable for the next view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before any fetch, because fetchDashboard subscribes dashBoardViewModel only
        // when it is set.
        initDashboardViewModel()

        setUserVisibleHint(true)

        getApiViewModel().popUModellUpLiveData.observe(viewLifecycleOwner, TaggedObserver(6, this))

        // A plus-option emission replaces subscriptionDialog with a new SubscriptionItem sheet. A
        // null item throws through !!.
        disposables.add(getApiViewModel().plusOptionSubject.subscribe { data ->
            subscriptionDialog = SubscriptionItem(requireContext(), data!!, getApiViewModel(), dashboardTracker)
            subscriptionDialog?.show()
        })

        disposables.add(getApiViewModel().popupSubject.subscribe { data ->
            if (AppDialogs.isCirclesAccountActive()) {
                AppDialogs.showAccountInfoDialog(context)
            } else {
                showActionPopupDialog(data, this)
            }
        })

        getApiViewModel().popUpLiveData.observe(viewLifecycleOwner, ResultObserver(1, this))

        getApiViewModel().errorsData.call.observe(viewLifecycleOwner) { message -> showInfoDialog(message.title, message.message) }

        // Boost emissions reuse subscriptionDialog, so only the latest sheet can be dismissed by
        // an error.
        disposables.add(getApiViewModel().boostSubject.subscribe { data ->
            subscriptionDialog = BoostDashboardItem(requireContext(), data!!, getApiViewModel(), dashboardTracker)
            subscriptionDialog?.show()
        })

        disposables.add(getApiViewModel().errorSubject.subscribe { data ->
            subscriptionDialog?.dismiss()
            val exception = data.error
            if (exception != null) {
                showInfoDialog(exception.title, exception.message)
            } else {
                AndroidUtils.showToastResource(R.string.dialog_error_message_unknown, requireContext())
            }
        })

        // The same treasure button is passed twice to FloatingTreasureObserver, as both its view
        // holder and its dashboard view.
        val viewHolder = callbacks.treasureButton
        val dashboard = callbacks.treasureButton
        // The treasure check runs only when the opt-in dialog is enabled and the user has no
        // credit card. optInConfig must be an OptInRC, or the cast throws.
        if ((optInConfig as OptInRC).optInDialog.enabled && !dashboardSettings.hasCreditCard()) {
            shopViewModel.treasureLiveData.observe(viewLifecycleOwner, FloatingTreasureObserver(viewHolder, dashboard, this))
            shopViewModel.checkOptInTreasure()
        }

        DashboardPresenter(this, getStore(), resultListener, notificationListener, cardListener, tickAdapter)
    }

    private val billHistoryListener = object : BillHistoryListener {
        // Ignored unless the fragment is active. Otherwise a progress dialog stays up from the
        // request until doFinally, on success or error alike.
        override fun onBillHistorySelected(billHistoryContainer: String) {
            if (!isActive()) {
                return
            }

            progressDialog = ErrorDialogs.createProgressDialog(activity, 0, R.string.progress_loading)
            progressDialog?.show()

            // The request runs on the IO scheduler and is delivered on the main thread, because
            // the result drives dialogs.
            val disposable = paymentRepository.getBill(CacheStore.getUserId().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dismissDialog() }
                .subscribe({ response ->
                    val paypallhistoryresponse = try {
                        // A null body makes !! throw inside the try, which yields null and ends
                        // the handler without a dialog, as malformed JSON does.
                        JsonObject(response.body()!!.string())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (paypallhistoryresponse == null) {
                        return@subscribe
                    }

                    var creditCap: CreditCapModel? = null
                    val billList = mutableListOf<BillHistoryModel>()

                    // creditCap is set only when the response has a "creditCap" object.
                    // paymentRequired defaults to false when that key is missing.
                    paypallhistoryresponse.optObject("creditCap")?.let { creditCapPref ->
                        creditCap = CreditCapModel(
                            creditCapPref.optBoolean("paymentRequired", false),
                            AccountModelParser.parsePrice(creditCapPref.optObject("outstandingAmount")),
                            AccountModelParser.parsePrice(creditCapPref.optObject("paymentAmount")),
                            AccountModelParser.parsePrice(creditCapPref.optObject("paidAmount"))
                        )
                    }

                    paypallhistoryresponse.optObject("waivers")?.let { waiversPref ->
                        waiversPref.optObject("paid")?.let {
                            AccountModelParser.parsePrice(it)
                        }
                    }

                    AccountModelParser.parsePrice(paypallhistoryresponse.optObject("overpayment"))

                    paypallhistoryresponse.optObject("instant_charges")?.let { instantChargesPref ->
                        AccountModelParser.parsePrice(instantChargesPref.optObject("paid"))
                        instantChargesPref.optString("label")
                        val array = instantChargesPref.optArray("list")
                        val list = mutableListOf<EventEntryModel>()
                        if (array != null) {
                            for (i in 0 until array.length()) {
                                array.optObject(i)?.let {
                                    it.optString("id")
                                    it.optString("label")
                                    val date = it.optString("date")
                                    AccountModelParser.parsePrice(it.optObject("paid"))
                                    ParseUtils.parseDate(date)
                                    list.add(EventEntryModel())
                                }
                            }
                        }
                    }

                    paypallhistoryresponse.optObject("one_time_charges")?.let { oneTimeChargesPref ->
                        AccountModelParser.parsePrice(oneTimeChargesPref.optObject("paid"))
                        oneTimeChargesPref.optString("label")
                        val array = oneTimeChargesPref.optArray("list")
                        val list = mutableListOf<EventEntryModel>()
                        if (array != null) {
                            for (i in 0 until array.length()) {
                                array.optObject(i)?.let {
                                    it.optString("id")
                                    it.optString("label")
                                    val date = it.optString("date")
                                    AccountModelParser.parsePrice(it.optObject("price"))
                                    ParseUtils.parseDate(date)
                                    list.add(EventEntryModel())
                                }
                            }
                        }
                    }

                    paypallhistoryresponse.optObject("refunds")?.let { refundPref ->
                        AccountModelParser.parsePrice(refundPref.optObject("paid"))
                        refundPref.optString("label")
                    }

                    // The pending bill, when it parses, goes first, followed by the "bills"
                    // entries in order. Entries that parse to null are skipped.
                    val pendingModel = AccountModelParser.parseBillHistory(paypallhistoryresponse.optObject("pending"))
                    pendingModel?.let {
                        billList.add(it)
                    }

                    paypallhistoryresponse.optArray("bills")?.let { billsArray ->
                        for (i in 0 until billsArray.length()) {
                            val billModel = AccountModelParser.parseBillHistory(billsArray.optObject(i))
                            if (billModel != null) {
                                billList.add(billModel)
                            }
                        }
                    }

                    paypallhistoryresponse.optObject("bills_info")?.let { billInfoPref ->
                        billInfoPref.optObject("current_billing_cycle")?.let {
                            ParseUtils.parseDate(it.optString("start_date"))
                            ParseUtils.parseDate(it.optString("end_date"))
                        }
                        billInfoPref.optObject("current_basic_bill")?.let {
                            AccountModelParser.parsePrice(it.optObject("price"))
                        }
                        ParseUtils.parseDate(billInfoPref.optString("activated_date"))
                        billInfoPref.optInt(0, "bill_processing_duration")
                        ParseUtils.parseDate(billInfoPref.optString("current_date"))
                        billInfoPref.optBoolean("first_bill", false)
                        billInfoPref.optString("bills_info_description")
                        billInfoPref.optString("disclaimer_text")

                        billInfoPref.optObject("current_extra")?.let { currentExtra ->
                            currentExtra.optObject("calls")?.let {
                                AccountModelParser.parseExtraAddon(it)
                            }
                            currentExtra.optObject("data")?.let {
                                AccountModelParser.parseExtraAddon(it)
                            }
                            currentExtra.optObject("sms")?.let {
                                AccountModelParser.parseExtraAddon(it)
                            }
                        }
                    }

                    // Without a credit-cap object no confirmation is shown, whatever else the
                    // response held.
                    val creditCapModel = creditCap ?: return@subscribe
                    val amount = UnitFormatter.formatPrice(creditCapModel.paymentAmount, 2)
                    // The response arrives asynchronously, so the dialog is built only while the
                    // activity is attached and not finishing.
                    if (activity != null && !requireActivity().isFinishing) {
                        val builder = CustomDialog.CustomDialogData()
                        builder.title = getString(R.string.paynow_dashboard_current_dialog_title)
                        builder.toolbarColorRes = R.color.ncl_toolbar_bg_color
                        builder.textColor = R.color.ncl_textColorPrimary
                        builder.iconRes = R.drawable.ic_close_dark
                        builder.closable = true
                        // The description combines the formatted payment amount with the verified
                        // email from dashboardSettings.
                        builder.description = getString(R.string.pay_now_confirmation_message, amount, dashboardSettings.verifiedEmail)
                        builder.primaryText = getString(R.string.pay_now_confirmation_button_title)
                        builder.cancelable = true
                        // Button presses in the confirmation dialog are dispatched back to this
                        // fragment.
                        builder.listener = DialogCallbackDispatcher(3, this@DashboardFragment)
                        builder.launch(requireContext())
                    }
                }, { error ->
                    Logger2.logError(error.localizedMessage)
                    // The network error dialog follows the same rule of an attached, non-finishing
                    // activity.
                    if (activity != null && !requireActivity().isFinishing) {
                        ErrorDialogs.createSimpleDialogFromResources(context, R.string.dialog_error_title_network, R.string.dialog_error_message_unknown).show()
                    }
                })
            // Kept in disposables so leaving the view cancels an unfinished bill request.
            disposables.add(disposable)
        }
    }

    inner class CardListener : BaseDashBoardFragment.RefreshCallback() {

        override fun onRefresh2() {
            cardContainer?.getSectionFor(DashboardCardContainerGraphApi.CardIds.BASE)
        }

        override fun onLoadingChanged(total: Boolean) {
            cardContainer?.getSectionFor(DashboardCardContainerGraphApi.CardIds.BASE)
        }

        override fun onEventReceived(bonusNotificationModel: BonusNotificationModel) {
            cardContainer?.getSectionFor(DashboardCardContainerGraphApi.CardIds.BASE)
            // After the BASE section lookup, the list is redrawn through
            // onBonusNotificationHandled.
            onBonusNotificationHandled()
        }

        override fun onBoostToggled(addonModel: BoostAddonModel?, holdToSpend: Boolean) {
            // A refetch without the pull spinner happens only when holdToSpend is true.
            if (holdToSpend) {
                fetchDashboard(false)
            }
        }

        override fun onPopupShown(popupModel: PopupModel) {
            // The dashboard is refetched before the popup's deeplink, if any, is handled by
            // uiController.
            fetchDashboard(false)
            val deeplink = popupModel.deeplink
            if (deeplink != null) {
                uiController?.handleEvent(deeplink, null)
            }
        }
    }

    inner class ResultListener() : BaseDashBoardFragment.PayNowCallback() {
        override fun onOperationResult(result: InternalOperationResult, request: ProfileRequest?) {
            // Failed results are ignored. The request may be null, in which case the literal
            // "null" is logged.
            if (result.success) {
                Logger2.withTag("DashboardFragment").log(request?.requestId.toString())
                // The result comes on the bus thread; the cards are views, so they refresh on the main thread.
                activity?.runOnUiThread {
                    cardContainer?.run {
                        refresh()
                    }
                }
            }
        }
    }

    /**
     * Runs once a bonus notification reached the cards: the rows are drawn again from the data the
     * list already holds, so the new bonus shows without a fetch.
     */
    fun onBonusNotificationHandled() {
        refreshContent()
    }

    private fun initDashboardViewModel() {
        // Unlike apiViewModel, this instance lives in the fragment's own viewModelStore, so it is
        // kept per fragment across configuration changes. The factory supplies telcoRepository.
        dashBoardViewModel = ViewModelProvider(viewModelStore, DashBoardViewModel.Factory(telcoRepository))
            .get(DashBoardViewModel::class.java)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not receive results twice.
        dashBoardViewModel?.dashboardResult?.observe(viewLifecycleOwner, ViewModelObserver(6, this))
    }

    private val cardCallback = object : CardCallback {
        override fun onCodeSelected(code: String) {
            // The selected code is passed as an edit with no previous code.
            referralCodeListener?.onEditReferralCode(null, code)
        }

        override fun onLearnMoreSelected(action: Action?) {
            navigationListener?.onAction(action, null)
        }

        override fun onShareRequested(amount: Double, referralText: String, refCode: String, email: String?, number: String) {
            // The root view is made focusable and gets a key listener, so the back key reaches
            // BackKeyListener while the sheet is shown.
            view?.isFocusableInTouchMode = true
            view?.requestFocus()
            view?.setOnKeyListener(BackKeyListener(this@DashboardFragment))

            // The sheet is inflated and set up only on the first share request, and later requests
            // reuse the same controller.
            if (referralSheet == null) {

                val coordinatorLayout = callbacks.rootView.findViewById<ViewGroup>(R.id.coordinator_container)
                // Any earlier sheet root is removed from the coordinator before the new one is
                // added, so the coordinator holds at most one.
                coordinatorLayout.removeView(coordinatorLayout.findViewById<View>(R.id.refer_bottom_sheet_root))

                val rootView = layoutInflater.inflate(R.layout.refer_bottom_sheet, coordinatorLayout, false)
                val sheetView = rootView.findViewById<View>(R.id.refer_bottom_sheet_root)
                coordinatorLayout.addView(rootView)

                // The referral text, code, email, amount and number are captured here, so later
                // shares reuse the values from the first request.
                val controller = ReferralBottomSheetController(IntlBottomSheetListener(this@DashboardFragment, ReferralInfo(this@DashboardFragment, referralText, refCode, email, amount, number)))
                controller.initBottomSheet(sheetView, layoutInflater)
                referralSheet = controller
            }

            // The sheet is opened with a blank contact.
            referralSheet?.showContact(ContactViewable("", "", "", false))
        }
    }

    fun checkLocationPermissions(activity: Activity?) {

        AndroidUtils.lacksPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // Cards change only when both location permissions are held. The roaming card is updated
        // only when the data has roaming detail and the section is a RoamingCard2, and the
        // container is refreshed either way.
        if (!AndroidUtils.lacksPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            val cardContainerUiController = cardContainer
            if (cardContainerUiController != null) {
                val h = cardContainerUiController.dashboardData
                if (h != null && h.roamingModel != null && cardContainerUiController.dashboardData.roamingModel?.detail != null) {
                    val g = cardContainerUiController.getSectionFor(DashboardCardContainerGraphApi.CardIds.ROAMING)
                    if (g is RoamingCard2) {
                        g.update(cardContainerUiController.dashboardData)
                    }
                }
                cardContainerUiController.refresh()
            }
        }
    }

    /**
     * Timers are refreshed on every tick and once more when the countdown finishes.
     */
    private val tickAdapter = object : TickListener.TickAdapter() {
        override fun onTick(millisUntilFinished: Long) {
            cardContainer?.refreshTimers()
        }

        override fun onFinished() {
            cardContainer?.refreshTimers()
        }
    }

    /**
     * These are created once with the fragment and reused across its views, so the presenter and
     * card container always receive the same listener objects.
     */
    private val cardListener = CardListener()

    private val paymentCallback = PaymentCallback(this)
    private val referralCallbackAdapter = ReferralCallbackAdapter(this)
    private val activityCallback = LocationRecheckTask(4, this)
    private val composeCallback = DeferredTask(7, this)
    private val resultListener = ResultListener()
}
