/*
 * Shows one roaming setting as a list of options, confirms the user's choice where needed and
 * sends the matching update request, then reports success to a target fragment and navigates back.
 * onViewCreated subscribes to the settings view model's event stream before asking it for the
 * roaming data, so every answer reaches the `when` in the subscriber. A RoamingOpened event fills
 * the list, and a RoamingPopup event either opens a confirmation dialog or goes straight to
 * processUpdate. The dialog's result returns through onActivityResult with request code 1003 and
 * then also reaches processUpdate, which calls the view model's update method for the setting's
 * apiKey. The resulting status or updated event ends in finishWithResult or in an error dialog.
 */
package com.alsabex.selfcare.v2.settings.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tracking.EventLogger as AnalyticsEventLogger
import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.SecurityDetails as ApplicationPreferences
import android.content.Context
import android.content.SharedPreferences
import com.alsabex.selfcare.model.settings.RoamingInfo
import com.alsabex.selfcare.ui.dialog.AppDialogs as DialogHelper
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.SelfCareUtils as EmailUtils
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel.ViewState
import com.alsabex.selfcare.v2.widgets.DiffListTransformer as AdapterTransformer
import binding.LayoutRoamingActivationBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import listitems.FooterItem
import listitems.RoamingOptionItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.RoamingSetRequest as RoamingUpdateRequest
import sphere.SphereDialogFragment
import app.prefs.SecurePreferences as NameInfoProvider
import app.prefs.CredentialsPreferences as PhoneInfoProvider

class RoamingUpdateFragment : MVVMBaseFragment() {

    /**
     * Set in onCreateView and used by the event handlers. Those handlers stop when onDestroyView
     * clears the subscriptions.
     */
    private lateinit var binding: LayoutRoamingActivationBinding

    private val settingsViewModel: SettingsViewModel by viewModel()

    /**
     * Comes first from the arguments and is replaced by the RoamingOpened bundle. Its apiKey picks
     * the footer, the popup branch and the update path. While it is null, popup results and item
     * choices are ignored.
     */
    private var roamingInfo: RoamingInfo? = null
    /**
     * Holds both the event subscription and the list-building subscription, so one clear call ends
     * both.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private var adapter: RoamingOptionsAdapter? = null
    /**
     * Filled from the "child_sin" argument, or an empty string when that is absent, and sent with
     * every roaming status request.
     */
    private lateinit var childSIN: String
    /**
     * Holds the "support_details" preferences, whose "email" entry fills the roaming cap footer.
     */
    private var contactProvider: SharedPreferences? = null

    private val appPreferences: ApplicationPreferences by inject()
    private val phoneInfo: PhoneInfoProvider by inject()
    private val nameInfo: NameInfoProvider by inject()

    /**
     * Passed to createContentView and exposed through the viewModel override. Its loaded,
     * initialLoading, hasError and pendingRefresh flags drive the base fragment's state.
     */
    private val baseViewModel: SettingsViewModel by viewModel()

    /**
     * Receives the confirmation dialog's result, using the request code 1003 set when the dialog
     * is shown. Any other code, or a result other than RESULT_OK, only reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            // Looks the dialog up by the tag it was shown with. The nullable cast means a dialog
            // that is already gone is skipped.
            val dialog = parentFragmentManager.findFragmentByTag("SphereDialogFragment") as DialogFragment?
            dialog?.dismiss()

            // The item comes back nested under "x_base_bundle", keyed "roaming_item" as it was
            // stored before showing the dialog. If either is missing, nothing happens.
            val bundle = data?.extras?.getBundle("x_base_bundle")
            val item = bundle?.getParcelable<RoamingPopupItem>(
                "roaming_item"
            )

            if (item != null) {
                roamingInfo?.let { processUpdate(it, item) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no target, falls back to the fragment tagged "IntlSettingsFragment" with code 1002,
        // the code finishWithResult reports. If that lookup finds nothing, the target stays null
        // and the result callback is skipped.
        if (targetFragment == null) {
            timber.log.Timber.w("Quilt mode! Attempting to change target on-the-fly")

            val intlFrag = parentFragmentManager.findFragmentByTag("IntlSettingsFragment")
            setTargetFragment(intlFrag, 1002)
        }

        // Inflated without a parent. The root is wrapped by createContentView, whose return value
        // becomes the fragment's view.
        binding = LayoutRoamingActivationBinding.inflate(inflater)
        val view = binding.root

        return createContentView(inflater, view, container, baseViewModel)
    }

    /**
     * clear, unlike dispose, leaves the container usable, so a recreated view can add new
     * subscriptions to it.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed on the main thread because each branch touches views, resources or the fragment
        // manager.
        disposables.add(
            settingsViewModel.uiEvents.observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
            when (event) {
                is ViewState.RoamingOpened -> {
                    // Requires the event to carry a bundle, and replaces the roaming data taken
                    // from the arguments.
                    roamingInfo = event.bundle!!.getParcelable("roaming_data")
                    binding.roamingList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    binding.roamingList.addItemDecoration(
                        DividerItemDecoration(
                            context,
                            RecyclerView.VERTICAL
                        )
                    )

                    // The adapter gets the view model and the currently selected item.
                    adapter = RoamingOptionsAdapter(settingsViewModel, roamingInfo?.selectedItem)
                    binding.roamingList.adapter = adapter
                    // Marks the screen as loaded before the list content has arrived.
                    baseViewModel.loaded.value = true

                    // Turns each option into a RoamingOptionItem, collects them into one mutable
                    // list, appends an optional footer and hands the list to the adapter through
                    // the diff transformer. With no roaming data, nothing is built and no
                    // subscription is added.
                    val listDisposable = roamingInfo?.let {
                        Observable.fromIterable(it.list)
                            .map<Any> { item -> RoamingOptionItem(item) }
                            .toList()
                            .flatMapObservable { list ->
                                val footer = when (roamingInfo?.apiKey) {
                                    "roaming_spending_alert" -> {
                                        getString(R.string.setting_roaming_notificaiton_footer_message)
                                    }
                                    "roaming_cap" -> {
                                        val footerTemplate = getString(
                                            R.string.setting_roaming_cap_set_amount_message
                                        )
                                        val spendingType = roamingInfo?.list?.firstOrNull()?.title

                                        val params = arrayOf(
                                            spendingType,
                                            contactProvider?.getString("email", null)
                                        )
                                        String.format(footerTemplate, *params)
                                    }
                                    else -> {
                                        ""
                                    }
                                }

                                // The list is typed Any, so a FooterItem can follow the option
                                // items in the same list.
                                if (footer.isNotEmpty()) {
                                    list.add(FooterItem(footer))
                                }

                                Observable.just(list)
                            }
                            .compose(adapter?.let { listAdapter -> AdapterTransformer(listAdapter) })
                            .subscribe({
                                // Runs once the adapter has received the list, playing the rise-up
                                // animation. Errors are only logged.
                                binding.roamingList.layoutAnimation = AnimationUtils.loadLayoutAnimation(
                                        binding.roamingList.context, R.anim.layout_animation_rise_up
                                )
                                binding.roamingList.scheduleLayoutAnimation()
                            }, { error -> timber.log.Timber.e(error) })
                    }
                    listDisposable?.let { disposables.add(it) }
                }

                is ViewState.RoamingStatus -> {
                    // On success the result is reported and the screen closes. A non-empty message
                    // on success is forwarded as RoamingStatusMessage after that. On failure the
                    // message is shown, falling back to the generic unknown-error text.
                    if (event.isSuccess) {
                        finishWithResult(this)
                        if (!event.errMessage.isNullOrEmpty()) {
                            settingsViewModel.uiSubject.onNext(ViewState.RoamingStatusMessage)
                        }
                    } else {
                        showError(event.errMessage)
                    }
                }

                is ViewState.RoamingPopup -> {
                    // Cap and status changes need confirmation in a dialog. Other keys, such as
                    // the spending alert, apply the chosen item at once.
                    if (roamingInfo?.apiKey == "roaming_cap" ||
                        roamingInfo?.apiKey == "roaming_status") {

                        // Skips the dialog entirely while the fragment is not added.
                        val fragmentManager = parentFragmentManager.takeIf { isAdded }
                        if (fragmentManager != null) {
                            val builder = app.dialog.MessageDialog.Builder.Options()
                            // The cap title is fixed text, while a status change uses the item's
                            // own title. Email items get a send-email button label.
                            builder.title = if (roamingInfo?.apiKey == "roaming_cap") {
                                getString(R.string.roaming_cap_amount_update_title)
                            } else {
                                event.item.title
                            }
                            builder.positiveButton = if (event.item.isEmail) {
                                getString(R.string.send_email)
                            } else {
                                getString(R.string.au_roaming_dialog_btn_txt)
                            }
                            builder.message = event.item.description
                            // Stored in the dialog's extras so that onActivityResult can read the
                            // same item back.
                            val bundle = Bundle()
                            bundle.putParcelable("roaming_item", event.item)
                            builder.extras = bundle

                            val dialog = SphereDialogFragment()

                            // The dialog's arguments carry the title, button labels, message and
                            // the item extras. negativeButton keeps whatever default Options has,
                            // since it is not set here.
                            val roamingBundle = Bundle()
                            roamingBundle.putString("x_title", builder.title)
                            roamingBundle.putString("x_pos_btn", builder.positiveButton)
                            roamingBundle.putString("x_neg_btn", builder.negativeButton)
                            roamingBundle.putString("x-msg", builder.message)
                            roamingBundle.putAll(builder.extras)

                            dialog.arguments = roamingBundle

                            // Targets this fragment with code 1003 so that the dialog's result
                            // comes back to onActivityResult.
                            dialog.setTargetFragment(this, 1003)
                            dialog.show(fragmentManager, "SphereDialogFragment")
                        }
                    } else {
                        roamingInfo?.let { processUpdate(it, event.item) }
                    }
                }

                is ViewState.CapUpdated -> {
                    // On success, logs analytics with capAmount converted by toInt, which drops
                    // any fraction: a value of 49.9 is logged as 49.
                    if (event.isSuccess) {
                        timber.log.Timber.tag("AnalyticsManagerCommon").d("trackUpdateRoamingCapValue")

                        AnalyticsEventLogger.logEvent(
                            "updateRoamingCapValue",
                            "Data Roaming Cap",
                            "Data Roaming Cap Value Change",
                            "",
                            event.capAmount.toInt()
                        )

                        finishWithResult(this)
                    } else {
                        showError(null)
                    }
                }

                is ViewState.SpendingUpdated -> {
                    if (event.isSuccess) {
                        // The amount goes through its string form to an Int. A value that does not
                        // parse as an integer, such as "25.5", skips the analytics call but still
                        // finishes.
                        event.amount.toString().toIntOrNull()?.let {
                            timber.log.Timber.tag("AnalyticsManagerCommon").d("trackUpdateRoamingUsageAlertValue")
                            AnalyticsEventLogger.logEvent(
                                "updateRoamingUsageAlertValue",
                                "Data Roaming Spending Alert",
                                "Update Data Roaming Spending Alert Value",
                                "",
                                it
                            )
                        }

                        finishWithResult(this)
                    } else {
                        showError(null)
                    }
                }

                else -> Unit
            }
        })

        // Sets the loading state before the request, so the base fragment shows progress until
        // RoamingOpened sets loaded.
        baseViewModel.initialLoading.value = true
        baseViewModel.hasError.value = false
        baseViewModel.pendingRefresh.value = true

        contactProvider = requireContext().applicationContext.getSharedPreferences("support_details", Context.MODE_PRIVATE)

        // requireArguments throws if the fragment was created without arguments.
        roamingInfo = requireArguments().getParcelable("roaming_data")
        val path = requireArguments().getString("x-path")
        childSIN = requireArguments().getString("child_sin") ?: ""

        // Starts the load whose answer arrives as a RoamingOpened event in the subscription above.
        settingsViewModel.getRoamingInfo(path, childSIN, roamingInfo)
    }

    override fun getFragmentTag() = "RoamingUpdateFragment"

    override fun getScreenTitle() = "RoamingUpdateFragment"

    override fun getToolbarTitle(): String {
        // Falls back to the generic roaming title while the roaming data or its title is null.
        return roamingInfo?.title ?: getString(R.string.roaming_setting_item_title)
    }

    override val viewModel: BaseViewModel<*>
        get() = baseViewModel

    /**
     * Dispatches on the setting's apiKey. Keys other than the three handled here do nothing.
     */
    private fun processUpdate(model: RoamingInfo, item: RoamingPopupItem) {
        when (model.apiKey) {
            "roaming_status" -> {
                // A null item value aborts the change. The account-info dialog is shown when that
                // check passes, but the update still proceeds.
                item.value?.let {
                    if (DialogHelper.isCirclesAccountActive()) {
                        DialogHelper.showAccountInfoDialog(activity)
                    }

                    // When the passcode toggle is on, the request is sent only from the validation
                    // dialog's Runnable. Otherwise it is sent at once.
                    if (appPreferences.passcodeToggle.isChecked()) {
                        DialogHelper.showBiometricOrPasscodeValidateDialog(Runnable {
                            settingsViewModel.doRoamingUpdate(
                                RoamingUpdateRequest(
                                    it,
                                    model.apiKey,
                                    childSIN
                                )
                            )
                        })
                    } else {
                        settingsViewModel.doRoamingUpdate(
                            RoamingUpdateRequest(it, model.apiKey, childSIN)
                        )
                    }
                }
            }

            "roaming_cap" -> {
                // Cap changes always go through validation. Email items need a value that parses
                // as an Int, otherwise nothing happens, while other items need a value that parses
                // as a Float, e.g. "75.5" becomes 75.5f.
                DialogHelper.showBiometricOrPasscodeValidateDialog(Runnable {
                    if (item.isEmail) {
                        item.value?.toIntOrNull()?.let { capAmount ->
                            timber.log.Timber.tag("AnalyticsManagerCommon").d("trackRoamingCapEmailSent")
                            AnalyticsEventLogger.logEvent(
                                "updateRoamingCapValue",
                                "Data Roaming Cap",
                                "Data Roaming Cap Email Request Sent",
                                "",
                                0
                            )

                            // Prefixes the parsed amount, so a value of "50" becomes "$50" in the
                            // email body.
                            val amount = "$$capAmount"
                            val phone = phoneInfo.normalizedPhoneNumber

                            val emailSubject = getString(
                                R.string.roaming_cap_email_subject, phone
                            )

                            val name = nameInfo.fullName
                            // Uses the body template without a name when the stored full name is
                            // null or blank.
                            val emailBody = if (name.isNullOrBlank()) {
                                getString(R.string.roaming_cap_email_body_no_name, amount)
                            } else {
                                getString(R.string.roaming_cap_email_body, name, amount)
                            }

                            EmailUtils.sendSupportEmail(context, emailSubject, emailBody)
                        }
                    } else {
                        item.value?.let {
                            val value = it.toFloatOrNull()
                            if (value != null) {
                                settingsViewModel.doCapUpdate(value)
                            }
                        }
                    }
                })
            }

            "roaming_spending_alert" -> {
                // Sends an Int when the value parses as one, e.g. "20" becomes 20, and otherwise
                // passes the raw string, e.g. "abc", to the other doSpendingUpdate overload.
                item.value?.let {
                    it.toIntOrNull()?.let {
                        settingsViewModel.doSpendingUpdate(it)
                    } ?: run {
                        settingsViewModel.doSpendingUpdate(it)
                    }
                }
            }
        }
    }

    /**
     * Shows nothing when the fragment is not active. A null message becomes the generic
     * unknown-error text.
     */
    private fun showError(error: String?) {
        if (isActive()) {
            val dialog = ErrorDialogs.createSimpleDialog(
                activity, getString(R.string.dialog_error_title), error
                    ?: getString(R.string.dialog_error_message_unknown)
            )

            dialog.show()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Calls the target's onActivityResult directly with code 1002, RESULT_OK and no data, then
         * navigates back. Without a target, only the navigation happens.
         */
        private fun finishWithResult(fragment: RoamingUpdateFragment) {
            fragment.targetFragment?.onActivityResult(
                1002, Activity.RESULT_OK, null
            )

            fragment.navigateBack()
        }
    }
}
