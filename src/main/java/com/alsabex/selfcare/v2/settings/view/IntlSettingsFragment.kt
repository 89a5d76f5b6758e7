/*
 * Runs the international settings screen by turning each ViewState from SettingsViewModel into UI
 * work: rendering the list, navigating, showing dialogs, asking for location permission or calling
 * the addon purchase API. A RenderDelegate draws the list, and its strategy is switched between a
 * legacy strategy and a quilt (card) strategy depending on which loaded state arrives. Message
 * dialogs that need an answer are shown under the tag "SphereDialogFragment", with this fragment
 * as target and a request code, and onActivityResult acts on their answers by that code. The
 * strategies and delegate are built in onAttach and the views are wired in onViewCreated. One
 * CompositeDisposable holds the stream subscriptions, which onStart adds and onStop clears.
 */
package com.alsabex.selfcare.v2.settings.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import logging.Logger2
import settings.RoamingSetRequest
import app.util.ContextUtils
import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.DebugSettings
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.DelaySingleTransformer
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.NoOpRunnable
import com.alsabex.selfcare.v2.settings.strategy.CardRenderStrategy
import com.alsabex.selfcare.v2.settings.strategy.LegacyRenderStrategy
import com.alsabex.selfcare.v2.settings.strategy.RefreshListener
import com.alsabex.selfcare.v2.settings.strategy.RenderDelegate
import com.alsabex.selfcare.v2.settings.strategy.RenderStrategy
import com.alsabex.selfcare.v2.settings.viewmodel.NotificationDatabaseCallable
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel.ViewState
import navigation.FragmentNavigator
import app.api.errors.ErrorMapper
import app.dialog.MessageDialog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import app.action.PaymentAction
import network.plan.PlanApi
import app.settings.actions.SettingsActionHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import jaldelio.SettingsTracker
import analytics3.ActionListener
import util.LogWriter

class IntlSettingsFragment : BaseFragment() {

    /**
     * Holds the state-stream subscriptions and addon purchase calls, and is also handed to
     * LegacyRenderStrategy. onStop clears it, so everything in it ends when the fragment stops and
     * has to be subscribed again in onStart.
     */
    private val disposables = CompositeDisposable()
    /**
     * Built in onAttach; its strategy field decides whether legacy or quilt draws the list, and
     * handleState switches it when the other kind of loaded state arrives.
     */
    private lateinit var renderer: RenderDelegate
    private lateinit var pbLoading: ProgressBar
    private lateinit var legacy: LegacyRenderStrategy
    private lateinit var quilt: CardRenderStrategy
    /**
     * Null when the activity does not implement FragmentNavigator; navigation states then do
     * nothing, because every use goes through a safe call.
     */
    private var host: FragmentNavigator? = null
    /**
     * Null when the activity does not implement ActionListener; forwarded actions are then
     * dropped, because every use goes through a safe call.
     */
    private var uiListener: ActionListener? = null
    private val tracker: SettingsTracker by inject()
    private val viewModel: SettingsViewModel by viewModel()

    override fun getFragmentTag(): String {
        return "IntlSettingsFragment"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.screen_settings)
    }

    override fun getScreenTitle(): String {
        return "IntlSettingsFragment"
    }

    companion object {
        /**
         * Used both when requesting the location permissions and when matching their answer in
         * onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_RESULT_CODE = 123

        /**
         * The given bundle, which may be null, becomes the fragment's arguments unchanged.
         */
        fun newInstance(args: Bundle?): IntlSettingsFragment {
            val fragment = IntlSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK answers are sorted by request code; any other result just closes the
        // dialog under the shared tag.
        if (resultCode == Activity.RESULT_OK) {
            val item: RoamingPopupItem?
            when (requestCode) {
                // roaming confirmation dialog
                1001 -> {
                    dismissSphereDialog()
                    // Reads back the item that the RoamingPopup branch placed in the dialog's
                    // arguments; if it is missing or not a RoamingPopupItem, handling stops here.
                    item =
                        data?.extras?.getBundle("x_base_bundle")
                            ?.getParcelable<Parcelable>("roaming_item") as? RoamingPopupItem
                    if (item != null) {
                        // toBoolean gives true only for "true" in any letter case, so "TRUE"
                        // switches roaming on and "yes" switches it off. A null value returns with
                        // no tracking and no update.
                        val lockCancelStatus: Boolean = item.value?.toBoolean() ?: return
                        tracker.trackRoamingToggled(lockCancelStatus)
                        viewModel.doRoamingUpdate(
                            RoamingSetRequest(lockCancelStatus, "roaming_status", "")
                        )
                    } else {
                        return
                    }
                }
                // reset settings dialog
                1004 -> {
                    dismissSphereDialog()
                    val model = viewModel
                    // The reset turns hints and popups back on, stamps last_id with the current
                    // instant, empties the notification database off the main thread and clears
                    // the debug and user-guide stores. It calls doAutoBoostApiAndSave(-1) only
                    // when the auto-boost toggle is unchecked, then reloads the data.
                    val preferences = model.appPrefs
                    preferences.showHints.set(true)
                    val database: NotificationDatabase =
                        KoinJavaComponent.get(NotificationDatabase::class.java, null, null)
                    model.appPrefs.putString("last_id", Instant.now().toString(), false)
                    // Errors are only logged. The subscription goes into the view model's
                    // disposables rather than this fragment's, so clearing the fragment's
                    // container in onStop does not cut it short.
                    val clearNotifications = Single.fromCallable(NotificationDatabaseCallable(database))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Functions.emptyConsumer(), io.reactivex.functions.Consumer<Throwable> { logging.Logger.e(it) })
                    model.disposables.add(clearNotifications)
                    DebugSettings.getInstance().clear()
                    com.alsabex.selfcare.data.local.application.UserGuide.getInstance().clear()
                    if (!preferences.autoboostToggle.isChecked()) {
                        model.disposables.add(model.doAutoBoostApiAndSave(-1))
                    }
                    preferences.showPopups.set(true)
                    viewModel.onRefreshData()
                }
                // location permission denied dialog
                1005 -> {
                    dismissSphereDialog()
                    // Opens this app's page in system settings, using a package URI built from the
                    // context's package name, because a denied location permission can then only
                    // be granted there.
                    val appSettings = Intent()
                    appSettings.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    appSettings.data = Uri.fromParts("package", requireContext().packageName, null)
                    startActivity(appSettings)
                }
                // fragment opened from a roaming state
                1002 -> viewModel.onRefreshData()
            }
        } else {
            dismissSphereDialog()
        }
    }

    private fun dismissSphereDialog() {
        // Nothing happens when fragmentManager is null or no fragment carries the tag.
        val sphereDialog =
            fragmentManager?.findFragmentByTag("SphereDialogFragment") as DialogFragment?
        sphereDialog?.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model observes this fragment's lifecycle from attach onward.
        lifecycle.addObserver(viewModel)
        host = context as? FragmentNavigator
        uiListener = context as? ActionListener
        // Both strategies share the one view model, but only the legacy one gets the fragment's
        // disposables, so its subscriptions end together with the fragment's in onStop.
        legacy = LegacyRenderStrategy(viewModel, disposables)
        quilt = CardRenderStrategy(viewModel)
        renderer = RenderDelegate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View? {
        return inflater.inflate(R.layout.intl_layout_settings, container, false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes and an empty result, as from a cancelled request, are ignored. One
        // granted entry is enough: fine location denied with coarse granted still reaches
        // setBusy(true).
        if (requestCode == PERMISSION_REQUEST_RESULT_CODE && grantResults.isNotEmpty()) {
            if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
                viewModel.setBusy(true)
            } else {
                // On denial, a dialog explains why the permission is needed. Target code 1005
                // sends its positive answer to onActivityResult, which opens the app's system
                // settings page.
                val optionBuilder: MessageDialog.Builder.Options = MessageDialog.Builder.Options()
                optionBuilder.title =
                    getString(R.string.network_diagnosis_permission_title)
                optionBuilder.message =
                    getString(R.string.network_diagnosis_permission_message)
                optionBuilder.positiveButton =
                    getString(R.string.network_diagnosis_permission_primary)
                optionBuilder.negativeButton =
                    getString(R.string.network_diagnosis_permission_secondary)

                val dialogFragment: MessageDialog = MessageDialog()
                val args = Bundle()
                args.putString("x_title", optionBuilder.title)
                args.putString("x_pos_btn", optionBuilder.positiveButton)
                args.putString("x_neg_btn", optionBuilder.negativeButton)
                args.putString("x-msg", optionBuilder.message)
                args.putAll(optionBuilder.extras)
                dialogFragment.arguments = args
                dialogFragment.setTargetFragment(this, 1005)
                LogWriter.show(this, dialogFragment, "SphereDialogFragment")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Each action is forwarded with IS_FROM_SETTINGS=true in the extras. This stream has no
        // observeOn, so the listener runs on whatever thread emits the action.
        disposables.add(viewModel.actions.subscribe { action ->
            val extra =
                Bundle().apply { putBoolean("IS_FROM_SETTINGS", true) }
            uiListener?.onAction(action, extra)
        })
        // States are moved to the main thread before handleState because that method touches views
        // and shows dialogs.
        disposables.add(viewModel.uiEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handleState(it)
            })
    }

    /**
     * Handles every ViewState; any state not listed falls through to Unit. The suppressed
     * unchecked casts widen each concrete strategy to RenderStrategy<in ViewState> so the delegate
     * will accept it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleState(state: ViewState) {
        Logger2.d("onNext: " + state.javaClass.simpleName)
        when (state) {
            is ViewState.Loading -> pbLoading.visibility = View.VISIBLE
            is ViewState.Empty -> viewModel.onRefreshData()
            is ViewState.SettingsLoaded -> {
                pbLoading.visibility = View.GONE
                // The identity check swaps the strategy only when the current one differs, so
                // repeated SettingsLoaded states reuse the same legacy instance.
                if (renderer.strategy !== legacy) {
                    renderer.strategy = legacy as RenderStrategy<in ViewState>
                }
                renderer.render(state)
            }

            is ViewState.QuiltLoaded -> {
                pbLoading.visibility = View.GONE
                if (renderer.strategy !== quilt) {
                    renderer.strategy = quilt as RenderStrategy<in ViewState>
                }
                renderer.render(state)
            }

            is ViewState.SettingsNavigate -> {
                // Three destination codes send an analytics event before navigating; every other
                // code navigates without one.
                when (state.dest) {
                    3002 -> tracker.trackAboutClick()
                    3011 -> tracker.trackRatesClick()
                    5003 -> tracker.trackSecurityClick()
                }
                host?.createFragment(state.dest, state.bundle, false)
            }

            is ViewState.ActionLoaded -> uiListener?.onAction(state.action, null)

            is ViewState.AutoBoostFailed -> app.util.AndroidUtils.showToastMessage(
                requireContext(),
                getString(state.msg)
            )

            is ViewState.DetailLoaded -> {
                // An enabled addon shows no price and the unsubscribe label, and a disabled one
                // shows its price and the subscribe label; subscribed mirrors enabled.
                val addon = state.detailData
                val builder = CommonActionDialog.DialogConfig()
                builder.title = addon.title
                builder.description = addon.subtitle
                builder.priceText = if (addon.enabled) "" else addon.price
                builder.actionText = if (addon.enabled) getString(R.string.plus_unsubscribe)
                else getString(R.string.plus_subscribe)
                builder.subscribed = addon.enabled
                builder.primaryListener = object : PaymentAction {
                    override fun perform(
                        disposable: CompositeDisposable?,
                        dialog: BaseDialog?
                    ): Boolean {
                        // The request asks to UNSUBSCRIBE an enabled addon and to SUBSCRIBE any
                        // other. A null productId is sent as an empty string, and the current
                        // instant goes in as the third argument.
                        val request = PurchaseAddonApiRequest(
                            addon.productId ?: "",
                            if (addon.enabled) PurchaseAddonApiRequest.AddonAction.UNSUBSCRIBE.value
                            else PurchaseAddonApiRequest.AddonAction.SUBSCRIBE.value,
                            Instant.now().toString()
                        )
                        // The call goes through DelaySingleTransformer(2L) and is held in the
                        // fragment's disposables, so onStop clears it if the fragment stops first.
                        // On success the dialog closes and the data reloads. On failure the dialog
                        // closes and a toast shows the error message, or a generic text when the
                        // message is null.
                        disposables.add(
                            KoinJavaComponent.get<PlanApi>(PlanApi::class.java, null, null).purchaseAddon(request)
                                .compose(DelaySingleTransformer(2L))
                                .subscribe({
                                    dialog?.finish()
                                    viewModel.onRefreshData()
                                }, { e ->
                                    dialog?.finish()
                                    // context is null once the fragment is detached, and then no
                                    // toast is shown.
                                    context?.let {
                                        app.util.AndroidUtils.showToastMessage(it, e.message ?: getString(R.string.dialog_error_message_unknown))
                                    }
                                })
                        )
                        // Returns true as soon as the request has started, before its result is
                        // known.
                        return true
                    }

                    override fun isOptionChecked(): Boolean {
                        return false
                    }
                }
                builder.launch(requireContext())
            }

            is ViewState.RoamingOpened -> {
                // Target code 1002 means a RESULT_OK from the roaming screen comes back to
                // onActivityResult as a data refresh.
                val fragment = host?.createFragment(
                    state.dest,
                    state.bundle,
                    false
                )
                fragment?.setTargetFragment(
                    this@IntlSettingsFragment,
                    1002
                )
            }

            is ViewState.Reset -> showResetDialog()

            is ViewState.RoamingPopup -> {
                // When the account check in AppDialogs returns true, an account info dialog is
                // shown in place of the roaming confirmation.
                if (AppDialogs.isCirclesAccountActive()) AppDialogs.showAccountInfoDialog(requireContext())
                else fragmentManager?.takeIf { isAdded }?.let {
                    val optionBuilder: MessageDialog.Builder.Options =
                        MessageDialog.Builder.Options()
                    optionBuilder.title = context?.getString(R.string.au_roaming_dialog_title)
                    optionBuilder.positiveButton = getString(R.string.au_roaming_dialog_btn_txt)
                    // The item's own description is used first, with the string resource as the
                    // fallback.
                    optionBuilder.message =
                        state.item.description
                            ?: context?.getString(R.string.au_roaming_dialog_body)
                    // The item travels in the dialog's extras so that the answer under code 1001
                    // can read it back and apply its value.
                    optionBuilder.extras = Bundle().apply {
                        putParcelable("roaming_item", state.item)
                    }
                    val dialogFragment: MessageDialog = MessageDialog()
                    val args = Bundle().apply {
                        putString("x_title", optionBuilder.title)
                        putString("x_pos_btn", optionBuilder.positiveButton)
                        putString("x_neg_btn", optionBuilder.negativeButton)
                        putString("x-msg", optionBuilder.message)
                        putAll(optionBuilder.extras)
                    }
                    dialogFragment.arguments = args
                    dialogFragment.setTargetFragment(
                        this@IntlSettingsFragment,
                        1001
                    )
                    dialogFragment.show(it, "SphereDialogFragment")
                }
            }

            is ViewState.RequestLocation -> {
                // Coarse location alone counts as enough. Without it, both fine and coarse are
                // requested, and the answer arrives in onRequestPermissionsResult.
                if (ContextUtils.hasPermission(
                        requireContext(),
                        "android.permission.ACCESS_COARSE_LOCATION"
                    )
                ) {
                    viewModel.setBusy(true)
                } else {
                    requestPermissions(
                        arrayOf(
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"
                        ),
                        PERMISSION_REQUEST_RESULT_CODE
                    )
                }
            }

            is ViewState.TrackEvent -> tracker.trackEvent(state.event)

            is ViewState.RoamingStatus -> {
                // On success the list reloads. A non-empty errMessage on a successful result also
                // emits RoamingOff, which pops the back stack up to and including
                // "IntlRoaming-Off". For example, isSuccess=true with errMessage="" only reloads,
                // and any failure shows the generic error dialog.
                if (state.isSuccess) {
                    viewModel.onRefreshData()
                    if (!state.errMessage.isNullOrEmpty()) {
                        viewModel.uiSubject.onNext(ViewState.RoamingOff)
                    }
                } else {
                    ErrorDialogs.createSimpleDialog(
                        activity,
                        getString(R.string.dialog_error_title),
                        getString(R.string.dialog_error_message_unknown)
                    ).show()
                }
            }

            is ViewState.RoamingOff -> parentFragmentManager.popBackStack("IntlRoaming-Off", androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)

            is ViewState.RoamingProcessing -> ErrorDialogs.createDialogWithActions(
                requireContext(),
                getString(R.string.roaming_processing_request_title),
                getString(R.string.roaming_processing_request_body),
                NoOpRunnable(),
                null,
                getString(R.string.roaming_processing_request_positive_button),
                null
            ).show()

            is ViewState.ShowConfirm -> {
                // Both directions build the same dialog and differ only in the title and message
                // resources. Continue runs the state's okAction and Cancel does nothing.
                if (state.isEnable) {
                    ErrorDialogs.createDialogWithActionsFromResources(
                        context,
                        R.string.setting_turning_on_autoboost_title,
                        R.string.setting_turning_on_autoboost_message,
                        state.okAction,
                        NoOpRunnable(),
                        R.string.continue_,
                        R.string.cancel
                    ).show()
                } else {
                    ErrorDialogs.createDialogWithActionsFromResources(
                        context,
                        R.string.setting_turning_off_autoboost_title,
                        R.string.setting_turning_off_autoboost_message,
                        state.okAction,
                        NoOpRunnable(),
                        R.string.continue_,
                        R.string.cancel
                    ).show()
                }
            }

            is ViewState.ErrorResult -> {
                // The dialog title comes from the request's "setting" parameter and the message
                // from the mapped error's title code. For example, parental_control with
                // ERROR_DUPLICATE_REQUEST gives the parental-control title and the
                // duplicate-request text, while a null mapping or an unknown code gives the
                // generic message.
                val gse = ErrorMapper.run { state.throwable.parseServiceError(1) }
                val dialogTitle = when (state.requestParams["setting"]) {
                    "parental_control" -> getString(R.string.prnt_ctrl_err_title)
                    else -> getString(R.string.oops)
                }
                val msg = gse?.let {
                    when (it.title) {
                        "ERROR_CONFIGURATION_NOT_SUPPORTED" ->
                            getString(R.string.prnt_ctrl_err_configuration_not_supported)
                        "ERROR_DUPLICATE_REQUEST" ->
                            getString(R.string.prnt_ctrl_err_duplicate_request)
                        "ERROR_EXTERNAL_SERVICE_RESPONSE_CORRUPTED" ->
                            getString(R.string.prnt_ctrl_err_external_response_corrupted)
                        else -> getString(R.string.dialog_error_message_unknown)
                    }
                } ?: getString(R.string.dialog_error_message_unknown)
                // Unlike the other message dialogs here, this one has no target fragment set.
                LogWriter.show(this, MessageDialog.build {
                    title = dialogTitle
                    message = msg
                    positiveButton = getString(R.string.close)
                }, "SphereDialogFragment")
            }

            else -> Unit
        }
    }

    /**
     * Shows the reset confirmation only while the fragment is added. Its positive answer comes
     * back as code 1004, where onActivityResult performs the reset. It is also handed to
     * SettingsActionHandler as a callback.
     */
    private fun showResetDialog() {
        fragmentManager?.takeIf { isAdded }?.let {
            val optionBuilder: MessageDialog.Builder.Options = MessageDialog.Builder.Options()
            optionBuilder.title = getString(R.string.setting_reset_dialog_title)
            optionBuilder.positiveButton = getString(R.string.roaming_toggle_popup_button)
            optionBuilder.message =
                getString(R.string.setting_reset_dialog_message)

            val dialogFragment: MessageDialog = MessageDialog()
            val args = Bundle().apply {
                putString("x_title", optionBuilder.title)
                putString("x_pos_btn", optionBuilder.positiveButton)
                putString("x_neg_btn", optionBuilder.negativeButton)
                putString("x-msg", optionBuilder.message)
                putAll(optionBuilder.extras)
            }
            dialogFragment.arguments = args
            dialogFragment.setTargetFragment(this, 1004)
            dialogFragment.show(it, "SphereDialogFragment")
        }
    }

    /**
     * Sends the roaming change straight away with no confirmation dialog; it is reached only as a
     * callback given to SettingsActionHandler.
     */
    private fun setRoamingStatus(status: Boolean) {
        viewModel.doRoamingUpdate(RoamingSetRequest(status, "roaming_status", ""))
    }

    override fun onStop() {
        super.onStop()
        // clear, unlike dispose, leaves the container usable, so onStart can add new subscriptions
        // after a restart.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as actions2.ActionHandler).render(
            SettingsActionHandler(
                ::showResetDialog,
                viewModel::toggleUnlimitedData,
                viewModel::onSettingsUpdate,
                ::setRoamingStatus
            ), this
        )
        // The renderer has to exist already, since it is built in onAttach, because its list and
        // swipe views are assigned here; the refresh listener wraps that same delegate.
        pbLoading = view.findViewById(R.id.settings_progress)
        renderer.rvData = view.findViewById(R.id.settings_list)
        renderer.srlRefresh = view.findViewById(R.id.swipe_layout)
        renderer.rvData.layoutManager = LinearLayoutManager(view.context)
        renderer.srlRefresh.setOnRefreshListener(RefreshListener(renderer))
        // The support contacts (the e-mail the roaming choices name) are stored for the app's screens.
        store.getStorage().getSupportDetails()
        // Tracked each time the view is created, so a view rebuilt when returning from the back
        // stack counts as another page view.
        tracker.trackPageViewed()
    }
}
