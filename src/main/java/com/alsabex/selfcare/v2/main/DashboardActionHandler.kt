/*
 * Turns server-sent dashboard actions into on-screen results: bottom sheets, dialog fragments,
 * clipboard copies, Instagram story shares, subscription calls and home refreshes. The router asks
 * matches whether a type belongs here, then perform picks a branch by type and reads only the
 * payload field that type uses. The init block wires activity-scoped view models back into the
 * same flow. Each popup, error or action they emit first closes the tracked bottom sheet and is
 * then routed through showPopup or the router. The dialog field is the shared state: branches that
 * open a BottomSheetDialog store it there, and every observer may dismiss it.
 */
package com.alsabex.selfcare.v2.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bumptech.glide.Glide
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.rewards.CojDealSubscription
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.dialog.ImageBannerConfig
import com.alsabex.selfcare.ui.dialog.ImageBannerDialog
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.ui.referrals.IntlBottomSheetListener
import com.alsabex.selfcare.ui.referrals.ReferralBottomSheetController
import com.alsabex.selfcare.v2.campaignevents.viewmodel.CampaignEventViewModel
import com.alsabex.selfcare.v2.dashboard.DashboardBannerActions as ActionFullScreenDialogFragment
import com.alsabex.selfcare.v2.dialogs.BonusPopupItem as BonusPopupDialog
import com.alsabex.selfcare.v2.dialogs.CojDealBottomSheet as CojDealsDialog
import com.alsabex.selfcare.v2.dialogs.BoostDialog as PlanSettingsDialog
import com.alsabex.selfcare.v2.dialogs.SettingDialog as PlanUpdateDialog
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnDashboardFragment
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import com.alsabex.selfcare.v2.racetozero.view.InfoBottomSheetDialog as RTZInfoSheetDialog
import com.alsabex.selfcare.v2.racetozero.viewmodel.RTZOnboardingViewModel
import com.alsabex.selfcare.v2.ralnenor.view.RalneNorHomeFragment
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.TelcoShopDialog as TelcoShopProductsDialog
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.TelcoShopViewModel
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics3.AbstractActionListener
import analytics3.ActionListener
import app.prefs.UserPreferences
import session.UserSession
import app.util.AndroidUtils
import app.popup.ScrollablePopupFragment
import app.popup.MessageHolder
import app.api.errors.ErrorMapper
import analytics4.ShopTracker

/**
 * Keeps no reference to the disposables passed in; it only adds its subscriptions to them, so
 * whoever owns that CompositeDisposable decides when the Rx streams stop.
 */
class DashboardActionHandler constructor(
    val actionRouter: ActionTypeControllerDelegate,
    private val activity: MainActivity,
    disposables: CompositeDisposable
) : AbstractActionListener() {

    /**
     * Koin resolves these lazily against the activity, so each view model is shared with anything
     * else that requests the same type from MainActivity. These delegates are declared above the
     * init block, which reads them; Kotlin runs initializers in textual order, so moving them
     * below init would leave them unset when it runs.
     */
    private val dashBoardApiViewModel: DashBoardApiViewModel by activity.viewModel()
    private val entertainerViewModel: EntertainerViewModel by activity.viewModel()
    private val campaignEventViewModel: CampaignEventViewModel by activity.viewModel()
    private val telcoShopViewModel: TelcoShopViewModel by activity.viewModel()
    private val rtzOnboardingViewModel: RTZOnboardingViewModel by activity.viewModel()

    private val earnBurnViewModel: EarnBurnViewModel by activity.viewModel()

    // Injected deps
    private val productRepository: ShopTracker by activity.inject()
    private val userPreferences: UserPreferences by activity.inject()
    private val userSession: UserSession by activity.inject()

    /**
     * Holds the most recent BottomSheetDialog opened by perform or showProductPopup, and only that
     * one. dismissDialog closes it. Dialog fragments shown through the fragment manager are never
     * stored here, so observers cannot dismiss them.
     */
    private var dialog: BottomSheetDialog? = null
    /**
     * Replaced on each referral_share action, so it refers only to the latest controller.
     */
    private var referralSheet: ReferralBottomSheetController? = null

    /**
     * Equivalent to TYPES.contains(action.type). A null type matches nothing, and "popup" is not
     * listed, so popups built by showPopup go to whatever listener the router picks.
     */
    override fun matches(action: Action): Boolean {
        return !TYPES.none { it == action.type }
    }

    /**
     * Does nothing when either data or type is null. A listed type with no branch below, or a
     * branch whose payload field is null, also ends without effect.
     */
    override fun perform(action: Action, cb: Bundle?) {
        val data = action.data ?: return

        when (action.type ?: return) {
            "referral_share" -> {
                // The fragment to anchor the sheet is looked up by the "tag" extra; without one it
                // defaults to the home screen's tag. If no fragment carries that tag, nothing is
                // shown.
                val value = cb?.getString("tag") ?: Screen.HOME.tag
                val fragment = activity.supportFragmentManager.findFragmentByTag(value) ?: return
                data.referralShare ?: return
                // Falls back to the referral code when the share block has no message, so a
                // payload with only a code still fills the sheet.
                val referralContent = data.referralShare?.shareOnIG?.message
                    ?: data.referralShare?.code
                val url = data.referralShare?.shareOnIG?.link
                val value_amount = data.referralShare?.shareOnIG?.text_top_alignment_percent
                val currency = data.referralShare?.shareOnIG?.message_text_color
                val info = data.referralShare?.message
                // A missing link becomes an empty string; the other share fields stay nullable and
                // pass through as they are.
                val sheetData = ShareCardParams(
                    kotlin.jvm.internal.Ref.ObjectRef<androidx.fragment.app.Fragment>().apply { element = fragment },
                    info,
                    referralContent,
                    url ?: "",
                    value_amount,
                    currency
                )
                val listener =
                    IntlBottomSheetListener(fragment.requireActivity(), sheetData)
                // The layout is inflated against the fragment's coordinator so its layout params
                // fit it, with attachToRoot false. The view is added to the coordinator only when
                // that container exists; otherwise it stays detached.
                val instanceState = fragment.view?.findViewById(R.id.coordinator_container) as CoordinatorLayout?
                val inflated = fragment.layoutInflater.inflate(
                    R.layout.refer_bottom_sheet,
                    instanceState,
                    false
                )
                val inflatedRoot = inflated.findViewById<View>(R.id.refer_bottom_sheet_root)
                if (instanceState != null) {
                    instanceState.removeView(inflated)
                }
                if (instanceState != null) {
                    instanceState.addView(inflated)
                }
                // The controller is set up on the inflated root on every call. It only shows the
                // contact view, with an empty, non-selected contact, when the fragment is visible.
                referralSheet = ReferralBottomSheetController(listener)
                referralSheet?.initBottomSheet(inflatedRoot, fragment.layoutInflater)
                if (fragment.isVisible) {
                    referralSheet?.listener = listener
                    referralSheet?.showContact(ContactViewable("", "", "", false))
                }
            }

            "coj_deals_subscription" -> {
                // The dialog is kept in this.dialog so a later popup or error can close it.
                val popupRoot: List<CojDealSubscription> = data.cojDealsSubscription ?: return
                val dialog = CojDealsDialog(
                    activity,
                    popupRoot,
                    entertainerViewModel
                ).also { it.show() }
                this.dialog = dialog
            }
            "info_sheet" -> {
                val informationSheet = data.infoSheet ?: return
                // Only the description of the info sheet is passed on.
                RTZInfoSheetDialog(
                    activity,
                    informationSheet.description,
                    rtzOnboardingViewModel
                ).show()
            }

            "products" -> {
                // Copies the product list into a new ArrayList before handing it to the dialog.
                val products = ArrayList(data.variantProducts ?: return)
                val dialog = TelcoShopProductsDialog(
                    activity,
                    telcoShopViewModel,
                    products,
                    productRepository
                ).also { it.show() }
                this.dialog = dialog
            }

            "payment_popup" -> {
                // Only the outstanding-bill and credit-cap actions open a fragment; any other
                // popup action does nothing.
                val popup = data.paymentPopup ?: return
                val popupAction = popup.popupAction
                if (popupAction == Action.PaymentPopup.PopupAction.OUTSTANDING_BILL) {
                    OutstandingBillDialogFragment().show(
                        activity.supportFragmentManager,
                        "OutstandingBillFragment"
                    )
                } else if (popupAction == Action.PaymentPopup.PopupAction.CREDIT_CAP) {
                    CreditCapDialogFragment()
                        .show(activity.supportFragmentManager, "CreditCapFragment")
                }
            }

            "activate_subscription" -> {
                // Activation uses the current user id and service instance number from the session
                // and preferences, plus the product id from the action body.
                val initialData = data.activateSubscription ?: return
                dashBoardApiViewModel.handleJuiceActivateSubscription(
                    activity,
                    userSession.getUserId(),
                    userPreferences.serviceInstanceNumber,
                    initialData.body.productId
                )
            }
            "rewards_enb_action" -> {
                // Requires a purchase status, passed as the check-in number. Only the weekly
                // check-in action type is acted on; a missing promotion id is passed as an empty
                // string.
                val rewardEnBAction = data.rewards_enb_action ?: return
                val enbNumber = rewardEnBAction.purchase_status ?: return
                if (rewardEnBAction.action_type == Action.RewardEnBAction.RewardActionType.WEEKLY_CHECK_IN) {
                    earnBurnViewModel.enbWeeklyCheckIn(rewardEnBAction.promotion_id ?: "", enbNumber, cb)
                }
            }
            "bonus_popup" -> {
                val popup = data.bonusPopup ?: return
                // Only the birthday-bonus popup action opens the dialog; other bonus actions are
                // ignored.
                if (popup.popupAction == Action.BonusPopup.PopupAction.BIRTHDAY_BONUS) {
                    dialog =
                        BonusPopupDialog(activity, dashBoardApiViewModel, popup).also { it.show() }
                }
            }
            "plan_update_popup" -> {
                // Reads planUpgradePopup even though the type is plan_update_popup; when it is
                // null nothing happens.
                data.planUpgradePopup?.let { popup ->
                    dialog = PlanUpdateDialog(activity, popup, dashBoardApiViewModel, userPreferences)
                        .also { it.show() }
                }
            }
            "product_purchase_popup" -> {
                val requestMeta = data.productPurchasePopup?.requestMeta ?: return
                // When the AppDialogs account check returns true, the account info dialog replaces
                // the discount add-on dialog, and the request meta is unused.
                if (AppDialogs.isCirclesAccountActive()) {
                    AppDialogs.showAccountInfoDialog(activity)
                } else {
                    val addonDialog = DiscountAddonDialogFragment().also {
                        it.arguments = Bundle().apply { putString("REQUEST_META", requestMeta) }
                    }
                    addonDialog.show(activity.supportFragmentManager, "DiscountAddonDialog")
                }
            }

            "full_screen_banner" -> {
                val banner = data.fullScreenBanner ?: return
                // Any banner already shown under this tag is dismissed first, so only one fragment
                // with this tag is on screen.
                val dialogFragment =
                    activity.supportFragmentManager.findFragmentByTag("ActionFullScreenDialogFragment")
                (dialogFragment as androidx.fragment.app.DialogFragment?)?.dismiss()
                ActionFullScreenDialogFragment().also { dialog ->
                    dialog.arguments = Bundle().also {
                        // The whole banner object goes in as a Serializable under "x-result".
                        it.putSerializable("x-result", banner)
                    }
                    dialog.show(activity.supportFragmentManager, "ActionFullScreenDialogFragment")
                }
            }

            "image_banner" -> {
                val banner = data.image_banner ?: return
                val config = ImageBannerConfig().also {
                    it.imageUrl = banner.fullscreen_image_url
                    it.title = banner.button?.title
                    it.buttonAction = banner.button?.action
                    // A tap action on the image is built only for a non-blank deeplink. Null or
                    // blank links leave imageAction null.
                    it.imageAction = banner.deeplink?.let { url ->
                        if (url.isNotBlank()) Action(
                            "deeplink",
                            Action.Data(deepLink = Action.DeepLink(link = banner.deeplink))
                        ) else null
                    }
                }
                ImageBannerDialog().also {
                    it.arguments = Bundle().also { bundle ->
                        bundle.putString("x-image-url", config.imageUrl)
                        bundle.putString("x-title", config.title)
                        bundle.putSerializable("x-btn-action", config.buttonAction)
                        bundle.putSerializable("x-img-action", config.imageAction)
                    }
                    // The caller's bundle is merged after the banner keys, so any key it shares
                    // with them, such as "x-title", overrides the banner's value.
                    if (cb != null) {
                        it.arguments?.putAll(cb)
                    }
                    it.show(activity.supportFragmentManager, "ImageBannerDialog")
                }
            }

            "scrollable_text_popup" -> {
                val scrollableTextPopup = data.scrollableTextPopup ?: return
                // The message passes through a MessageHolder and then reaches the fragment as the
                // "x_message" argument.
                val config = MessageHolder()
                config.message = scrollableTextPopup.message
                val myDialogFragment = ScrollablePopupFragment()
                val b: Bundle? = Bundle()
                b?.putString("x_message", config.message)
                myDialogFragment.arguments = b
                myDialogFragment.show(activity.supportFragmentManager, "ScrollableTextDialogFragment")
            }
            "settings_popup" -> {
                val plan = data.settingPopup ?: return
                // The dialog gets a DashboardActionForwarder wrapping this handler, so actions
                // raised inside it can come back here. It also gets the caller's bundle.
                dialog = PlanSettingsDialog(activity, plan, dashBoardApiViewModel, earnBurnViewModel, cb, userPreferences, DashboardActionForwarder(this))
                    .also { it.show() }
            }
            "copy_to_clipboard" -> {
                val copyData = data.copyToClipboard ?: return
                // Copies only when both description and value are present. The description is the
                // clip label and the toast text, and the value is the copied text.
                if (copyData.description != null && copyData.value != null) {
                    val clipboard =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData =
                        ClipData.newPlainText(copyData.description, copyData.value)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(
                        activity.applicationContext,
                        copyData.description,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            "share_on_ig" -> {
                // Without a link nothing happens. Without a message, the view model handles the
                // share and its result later arrives through shareUri in init.
                val imageUrl = data.shareOnIG?.link ?: return
                val value_amount = data.shareOnIG?.message
                if (value_amount.isNullOrBlank()) {
                    campaignEventViewModel.onShareOnIg(imageUrl)
                } else {
                    val valueAmount = data.shareOnIG?.message.orEmpty()
                    // Defaults are used when the percent or colour is missing. The colour gets a
                    // leading '#' when it lacks one, so "FF0000" becomes "#FF0000" and "#00FF00"
                    // stays as is.
                    val valueOfPurchase = data.shareOnIG?.text_top_alignment_percent ?: 32.55
                    val templateColour = data.shareOnIG?.message_text_color ?: "FFFFFF"
                    val rawRating =
                        if (templateColour.startsWith('#')) templateColour else "#$templateColour"

                    // The image is fetched as a bitmap resized to 1080 by 1900 after trimming the
                    // link. ShareImageTarget gets the percent, message and colour inside Ref
                    // holders, along with the activity.
                    Glide.with(activity)
                        .asBitmap()
                        .load(imageUrl.trim())
                        .override(1080, 1900)
                        .into(
                            ShareImageTarget(
                                kotlin.jvm.internal.Ref.DoubleRef().apply { element = valueOfPurchase },
                                kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = valueAmount },
                                kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = rawRating },
                                activity
                            )
                        )
                }
            }
            "!refresh_dashboard" -> {
                activity.navigationController?.refreshHomeFragment()
            }

            "bundle_product_popup",
            "product_popup" -> {
                // Both product popup types share one path; showProductPopup ignores data without a
                // productPopup.
                showProductPopup(action.data, cb)
            }
        }
    }

    /**
     * The JvmName gives Java callers readCampaignEventViewModel instead of the default getter
     * name.
     */
    @JvmName("readCampaignEventViewModel")
    fun getCampaignEventViewModel(): CampaignEventViewModel {
        return this.campaignEventViewModel
    }

    /**
     * Same pattern as above: Java sees readDashBoardApiViewModel.
     */
    @JvmName("readDashBoardApiViewModel")
    fun getDashBoardApiViewModel() : DashBoardApiViewModel {
        return this.dashBoardApiViewModel
    }

    /**
     * A null exception, or a null or blank message or title, falls back to string resources. For
     * example, null gives the generic activation error label under the generic error title.
     */
    fun showServiceError(e: GeneralServiceException?) {
        val message = if (e?.message.isNullOrBlank())
            activity.getString(R.string.sphere_success_activation_error_label)
        else
            e?.message
        val title =
            if (e?.title.isNullOrBlank()) activity.getString(R.string.error) else e?.title
        // The popup has no buttons, and showPopup sends it through the router as a "popup" action.
        showPopup(Action.Popup(null, null, title = title, description = message), null)
    }

    init {
        // These LiveData observers are tied to the activity lifecycle. Each closes the tracked
        // bottom sheet before routing the popup so two sheets do not stack.
        dashBoardApiViewModel.popupPairLiveData.observe(activity) {
            it as Pair<Action.Popup, Bundle?>?
            dismissDialog()
            if (it != null) showPopup(it.first, it.second)
        }
        earnBurnViewModel.popupData.observe(activity) {
            // Unlike the other observers, this cast is non-null. When the bundle carries the
            // redeem-done flag, fragment 9503 is created with that bundle before the popup shows.
            it as Pair<Action.Popup, Bundle?>
            if (it.second?.getBoolean("gacha_redeem__done") == true) {
                activity.createFragment(9503, it.second, false)
            }
            dismissDialog()
            showPopup(it.first, it.second)
        }
        earnBurnViewModel.checkInPopupData.observe(activity) {
            it as Pair<Action.Popup, Bundle?>?
            dismissDialog()
            if (it != null) {
                showPopup(it.first, it.second)
            }
        }
        earnBurnViewModel.claimPopupData.observe(activity) {
            it as Pair<Action.Popup, Bundle?>?
            dismissDialog()
            if (it != null) {
                // The first-time flag also refreshes home. An EarnBurnDashboard fragment, if
                // present, reloads before the popup appears.
                if (it.second?.getBoolean("gacha_enb_first_time_flag") == true) {
                    activity.navigationController?.refreshHomeFragment()
                }
                val fragment = activity.supportFragmentManager.findFragmentByTag("EarnBurnDashboard") as EarnBurnDashboardFragment?
                fragment?.loadDashboard()
                showPopup(it.first, it.second)
            }
        }
        dashBoardApiViewModel.popupActionLiveData.observe(activity) {
            it as Action.Popup?
            dismissDialog()
            if (it != null) showPopup(it)
        }
        dashBoardApiViewModel.popUpLiveData.observe(activity) {
            it as PopupModel?
            dismissDialog()
            if (it != null) showPopupModel(this, it)
        }
        dashBoardApiViewModel.travelInsurancePopupLiveEvent.observe(activity) {
            it as DiscountAddon.TravelInsuranceProductPopup?
            dismissDialog()
            // A null event or action still reaches showProductPopup, which then shows nothing; the
            // tracked sheet has already been closed.
            showProductPopup(it?.action?.data, null)
        }

        dashBoardApiViewModel.popUModellUpLiveData.observe(activity) {
            it as PopupModel?
            dismissDialog()
            if (it != null) {
                (activity.supportFragmentManager.findFragmentByTag("RalneNorHomeFragment") as RalneNorHomeFragment?)?.viewModel?.refresh(true)
                showPopupModel(this, it)
            }
        }
        dashBoardApiViewModel.shareUrlLiveData.observe(activity) {
            it as String?
            dismissDialog()
            if (it != null) {
                // Home is refreshed, then a popup appears whose button carries a share_on_ig
                // action built from the emitted URL. Tapping it re-enters perform through the
                // router.
                activity.navigationController?.refreshHomeFragment()
                val string = activity.getString(R.string.birthday_bonus_dialog_share_IG)
                val string2 = activity.getString(R.string.birthday_bonus_dialog_share_IG_desc)
                val convertStoryShareBtnAction = Action.Button(activity.getString(R.string.birthday_bonus_dialog_share_IG), Action(
                    type = "share_on_ig",
                    data = Action.Data(shareOnIG = Action.ShareOnIG(it))
                ))
                showPopup(Action.Popup(convertStoryShareBtnAction, null, title = string, description = string2), null)
            }
        }
        campaignEventViewModel.shareUri.observe(activity) { uri ->
            if (uri != null) {
                // The URI is offered to the Instagram story intent with read permission granted.
                // When the package manager is missing or nothing resolves the intent, a
                // not-installed toast is shown.
                val intent = Intent("com.instagram.share.ADD_TO_STORY")
                    .setDataAndType(uri, "image/*")
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (activity.packageManager != null && intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                } else {
                    AndroidUtils.showToastResource(
                        R.string.instagram_not_installed_general,
                        activity
                    )
                }
            }
        }
        // The Rx subscriptions below are added to the shared disposables. Each, except
        // successTimes and actionSubject, dismisses the tracked sheet first.
        dashBoardApiViewModel.errorSubject.subscribe {
            dismissDialog()
            showServiceError(it.error)
        }.also(disposables::add)

        dashBoardApiViewModel.popupSubject.subscribe {
            dismissDialog()
            showPopup(it)
        }.also(disposables::add)
        entertainerViewModel.popupEvents.subscribe {
            dismissDialog()
            showPopup(it)
        }.also(disposables::add)

        entertainerViewModel.successTimes.subscribe {
            activity.navigationController?.refreshHomeFragment()
        }.also(disposables::add)
        entertainerViewModel.errorEvents.subscribe {
            dismissDialog()
            // Entertainer errors are mapped into a GeneralServiceException with the activity as
            // context, then shown like API errors.
            showServiceError(with(ErrorMapper) { it.toGeneralError(activity) })
        }.also(disposables::add)

        dashBoardApiViewModel.actionTypes.subscribe {
            dismissDialog()
            // Only a type string arrives here, so the action is built with Action.Data.EMPTY
            // rather than null; perform returns early only on null data.
            val action = Action(it, Action.Data.EMPTY)
            actionRouter.mapAction(action, this)?.onAction(action, null)
        }.also(disposables::add)
        dashBoardApiViewModel.actionSubject.subscribe { action ->
            actionRouter.mapAction(action, this)?.onAction(action, null)
        }.also(disposables::add)

        telcoShopViewModel.errorSubject.subscribe {
            dismissDialog()
            // An error is shown only when the subject emits true.
            if (it) showServiceError(null)
        }.also(disposables::add)

        telcoShopViewModel.purchaseFailedSubject.subscribe {
            dismissDialog()
            showServiceError(null)
        }.also(disposables::add)

        telcoShopViewModel.exceptionSubject.subscribe {
            dismissDialog()
            // Exceptions are parsed by ErrorMapper.parseServiceError with -1 before being
            // displayed.
            showServiceError(with(ErrorMapper) { it.parseServiceError(-1) })
        }.also(disposables::add)

        telcoShopViewModel.popupSubject.subscribe {
            dismissDialog()
            // A null popup model falls back to the generic service error.
            if (it != null) showPopupModel(this@DashboardActionHandler, it)
            else showServiceError(null)
        }.also(disposables::add)
    }

    /**
     * Every popup model first refreshes home. The OK button opens the model's deeplink when it is
     * non-empty, or otherwise carries a "quit" action with null data.
     */
    private fun showPopupModel(handler: DashboardActionHandler, popupModel: PopupModel) {
        handler.activity.navigationController?.refreshHomeFragment()
        val actionOnOkay = if (popupModel.deeplink?.isNotEmpty() == true)
            Action(
                "deeplink", Action.Data(
                    deepLink =
                    Action.DeepLink(
                        popupModel.title,
                        popupModel.deeplink
                    )
                )
            )
        else Action("quit", null)
        val okay = Action.Button(popupModel.buttonTitle, actionOnOkay)
        handler.showPopup(
            Action.Popup(
                okay,
                null,
                title = popupModel.title,
                description = popupModel.message
            ), null
        )
    }

    fun showProductPopup(
        data: Action.Data?,
        bundle: Bundle?
    ) {
        // Button actions from the product sheet go to the router with no listener, not with this
        // handler, unlike showPopup.
        val listener = object : ActionListener {
            override fun onAction(action: Action?, bundle: Bundle?) {
                actionRouter.mapAction(action, null)?.onAction(action, bundle)
            }
        }
        // The new sheet replaces the tracked dialog reference. The activity is passed twice, in
        // two separate constructor positions.
        data?.productPopup?.let { productAddon ->
            dialog = ProductPopupBottomSheetDialog(
                activity,
                listener,
                productAddon,
                dashBoardApiViewModel,
                entertainerViewModel,
                userSession,
                userPreferences,
                bundle,
                activity
            ).also { it.show() }
        }
    }

    /**
     * Wraps the popup as a "popup" action so the router, not this handler, chooses who shows it.
     */
    fun showPopup(popup: Action.Popup, bundle: Bundle? = null) {
        val action = Action("popup", Action.Data(popup = popup))
        actionRouter.mapAction(action, this)?.onAction(action, bundle)
    }

    /**
     * Closes only the tracked bottom sheet and only while it is showing. The reference is kept
     * afterwards, so a later call on a closed sheet does nothing.
     */
    private fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing) dialog!!.dismiss()
    }

    companion object {
        /**
         * The action types matches accepts. "bundle_product_popup" and "product_popup" share one
         * branch in perform, and adding a type here without a branch makes perform do nothing for
         * it.
         */
        private val TYPES = listOf(
            "product_purchase_popup",
            "product_popup",
            "referral_share",
            "rewards_enb_action",
            "share_on_ig",
            "full_screen_banner",
            "products",
            "payment_popup",
            "bonus_popup",
            "bundle_product_popup",
            "!refresh_dashboard",
            "settings_popup",
            "plan_update_popup",
            "activate_subscription",
            "image_banner",
            "copy_to_clipboard",
            "coj_deals_subscription",
            "scrollable_text_popup",
            "info_sheet"
        )
    }
}
