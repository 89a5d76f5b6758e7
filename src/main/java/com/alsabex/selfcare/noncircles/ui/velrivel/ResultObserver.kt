/*
 * Routes LiveData emissions to one of several screens: one Observer class switches on kind to
 * decide how to cast owner and t, then writes the emitted value into that owner's views, adapters
 * or dialogs. Kinds 0 to 7 each expect one owner type, and any other kind treats owner as an
 * activity result launcher. The caller must pair kind with a matching owner and value type,
 * because every branch casts without checking and a mismatch throws ClassCastException. Kinds 1 to
 * 4, 6 and the fallback do nothing when t is null, kind 5 treats null as a non-base plan, and kind
 * 7 never reads t.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.noncircles.ui.velrivel

import android.util.TypedValue
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.api.model.account.BillFileModel
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileDropdownComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHeaderCenterComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileTextFieldComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.AbsWidget
import com.alsabex.selfcare.sweetner.circlesinfinite.view.UnlimitedRollOverFragment
import com.alsabex.selfcare.ui.bills.IntlBillHistory
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.v2.referral.view.ReferralBroadcastDialog
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardFragment
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardPagerAdapter
import com.alsabex.selfcare.v2.referral.view.leaderboard.PageChangeListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.ralnenor.view.name.RalneNorLabelFragment
import com.alsabex.selfcare.v2.ralnenor.view.name.RalneNorLabelItemSelectedListener
import com.alsabex.selfcare.v2.ralnenor.view.name.RalneNorLabelViewModel
import widget.WidgetData
import app.contacts.BroadcastContactResponse
import dialogs.DialogUtils
import app.api.errors.ErrorMapper
import leaderboard.LeaderboardResponse
import retrofit2.HttpException
import app.util.AndroidUtils
import app.sphere.widgets.StringAdapter
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.view.AddPaymentMethodActivityStarter
import com.stripe.android.view.PaymentMethodsActivity
import androidx.activity.result.ActivityResultLauncher

/**
 * kind selects the branch in onChanged, and owner is the object that branch casts and updates.
 * Both are fixed at construction, so one instance always serves the same target.
 */
class ResultObserver(
    val kind: Int,
    val owner: Any?,
) : Observer<Any?> {

    /**
     * The unchecked suppression covers generic casts such as List<WidgetData<*>> and
     * ActivityResultLauncher<...>, which erasure keeps from being checked at run time. The
     * deprecation suppression covers calls such as setTargetFragment in kind 3.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onChanged(t: Any?) {
        when (kind) {
            // Kind 0 replaces the fragment's widget list with the emitted list and then mirrors it
            // into the adapter with null entries dropped, so the adapter's list is shorter
            // whenever the emission holds nulls.
            0 -> {
                val fragment = owner as VelriVelFragment
                val widgets = fragment.widgets
                widgets.clear()
                widgets.addAll(t as List<WidgetData<*>>)
                val adapter = fragment.velriVelAdapter
                // The adapter's list is cleared and refilled instead of diffed, so
                // notifyDataSetChanged redraws every row.
                adapter.widgets.clear()
                adapter.widgets.addAll(widgets.filterNotNull())
                adapter.notifyDataSetChanged()
            }
            // Kind 1 turns an emitted error into a dialog or a toast on UnlimitedRollOverFragment.
            // A null emission skips the whole branch, including the dialog3 dismissal below.
            1 -> {
                val fragment = owner as UnlimitedRollOverFragment
                if (t != null) {
                    when (t) {
                        is TransportLevelException -> UnlimitedRollOverFragment.showInfoDialog(fragment, dialogMessage = t.message)
                        is GeneralServiceException -> UnlimitedRollOverFragment.showInfoDialog(fragment, t.title, t.message)
                        is HttpException -> {
                            // The mapped error can be null, and its null title and message then go
                            // straight to showInfoDialog.
                            val error = with(ErrorMapper) { t.parseServiceError(-1) }
                            UnlimitedRollOverFragment.showInfoDialog(fragment, error?.title, error?.message)
                        }
                        else -> {
                            // Unknown error types get a generic toast, shown only while the
                            // fragment still has a context.
                            val context = fragment.context
                            if (context != null) {
                                val message = fragment.getString(R.string.dialog_error_message_unknown)
                                AndroidUtils.showToast(context, message)
                            }
                        }
                    }
                    // After any error type has been handled, a dialog3 still on screen is
                    // dismissed.
                    val dialog = fragment.dialog3
                    if (dialog != null && dialog.isShowing) {
                        fragment.dialog3?.dismiss()
                    }
                }
            }
            // Kind 2 opens the bill PDF at the emitted model's file URL, and a null model leaves
            // the screen unchanged.
            2 -> {
                val fragment = owner as IntlBillHistory
                val model = t as BillFileModel?
                if (model != null) {
                    SelfCareUtils.openBillPdf(fragment.activity, null, model.fileUrl)
                }
            }
            // Kind 3 ends the broadcast for any non-null response. It then shows the results
            // dialog on success, or a simple dialog built from response.error otherwise.
            3 -> {
                val fragment = owner as ContactBroadcastFragment
                val response = t as BroadcastContactResponse?
                if (response != null) {
                    // isBroadcasting is cleared before branching, so both outcomes reset it.
                    fragment.isBroadcasting = false
                    if (response.isSuccess) {
                        // An open errorDialog is cancelled before the results dialog appears. The
                        // same object is still passed into ReferralBroadcastDialog, so errorDialog
                        // must be non-null on the success path.
                        if (fragment.errorDialog?.isShowing == true) {
                            fragment.errorDialog?.cancel()
                        }
                        val message = response.message
                        val details = response.result?.details
                        val dialog = ReferralBroadcastDialog(message, details, fragment.errorDialog!!, fragment)
                        dialog.setTargetFragment(fragment, 323)
                        DialogUtils.showDialog(fragment, dialog, "ReferralsBroadcastResultsDialog")
                    } else {
                        val activity = fragment.activity
                        val title = response.error?.title
                        ErrorDialogs.createSimpleDialog(activity, title, response.error?.message).show()
                    }
                }
            }
            // Kind 4 fills the leaderboard screen: the pager and tabs from response.leaders, the
            // tab indicator width, a page listener, three texts and the banner image.
            4 -> {
                val fragment = owner as LeaderboardFragment
                val response = t as LeaderboardResponse?
                if (response != null) {
                    val leaders = response.leaders
                    if (leaders != null) {
                        val childFragmentManager = fragment.childFragmentManager
                        // pagerAdapter is replaced only when leaders is non-null. With null
                        // leaders the pager gets whatever adapter the fragment already held.
                        fragment.pagerAdapter = LeaderboardPagerAdapter(childFragmentManager, leaders)
                    }
                    // The offscreen limit equals the page count, so with three leaders it is 3 and
                    // all pages stay alive; null leaders give 0.
                    fragment.binding.leadersPager.offscreenPageLimit = leaders?.size ?: 0
                    fragment.binding.leadersPager.adapter = fragment.pagerAdapter
                    val pager = fragment.binding.leadersPager
                    // This runs after the adapter is assigned, because TabLayout builds its tabs
                    // from the pager's adapter.
                    fragment.binding.tabLayout.setupWithViewPager(pager)
                    fragment.binding.leadersPager.currentItem = 0
                    var count = 0
                    if (!leaders.isNullOrEmpty()) {
                        // Sizes the tab indicator to the first tab's title, 12sp per character
                        val name = leaders[0].title
                        if (name != null) {
                            count = name.length
                        }
                        // A five-character title gives 60sp, which applyDimension converts to
                        // pixels for the screen density.
                        val width = count * 12.0f
                        val layoutParams = fragment.binding.tabIndicator.layoutParams
                        val context = fragment.context
                        layoutParams.width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            width,
                            context!!.resources.displayMetrics
                        ).toInt()
                        // From here count means the number of tabs, not the title length. It
                        // stays 0 when there are none.
                        count = leaders.size
                    }
                    fragment.binding.leadersPager.addOnPageChangeListener(PageChangeListener(fragment, count))
                    val highlightText = fragment.binding.termsText
                    // termsText, titleText and subtitleText are nullable in the binding, so each
                    // one is written only when present.
                    if (highlightText != null) {
                        highlightText.text = response.termsAndCondition?.title
                    }
                    val titleText = fragment.binding.titleText
                    if (titleText != null) {
                        titleText.text = response.summary?.title
                    }
                    val subtitleText = fragment.binding.subtitleText
                    if (subtitleText != null) {
                        subtitleText.text = response.summary?.subtitle
                    }
                    // requireContext throws if the fragment is detached when this emission
                    // arrives.
                    val request = GlideUtils.with(fragment.requireContext()).load(response.imageUrl)
                    request.into(fragment.binding.bannerImage)
                }
            }
            // Kind 5 only retitles the data balance view and reads nothing else from the state.
            5 -> {
                val fragment = owner as NetworkDiagnosisFragment
                val state = t as ReportNetworkIssuesViewModel.PlanState?
                val binding = fragment.dataBalViewBinding
                // Every state except BasePlan, null included, gets the default title.
                val title = if (state is ReportNetworkIssuesViewModel.PlanState.BasePlan) {
                    fragment.getString(R.string.network_diagnosis_data_balance_title_base)
                } else {
                    fragment.getString(R.string.network_diagnosis_data_balance_title)
                }
                binding.titleText.text = title
            }
            // Kind 6 builds the label editor from a Success response and navigates away on Saved.
            // The response must hold at least two AbsWidget entries: the first supplies the
            // header, image, text field and dropdown, and the second supplies the save button.
            6 -> {
                val fragment = owner as RalneNorLabelFragment
                val state = t as RalneNorLabelViewModel.UiState?
                if (state is RalneNorLabelViewModel.UiState.Success) {
                    val components = (state.response.widgets[0] as AbsWidget).components
                    if (components != null) {
                        // Only the first component of each type is used, and a missing type leaves
                        // its view untouched.
                        val header = components.firstOrNull { it is TileHeaderCenterComponent } as? TileHeaderCenterComponent
                        if (header != null) {
                            fragment.titleText.text = header.data?.title
                        }
                        val image = components.firstOrNull { it is TileImageComponent } as? TileImageComponent
                        if (image != null) {
                            // The cast requires the app's Glide setup to hand out
                            // CircleRequestManager instances.
                            val requestManager = Glide.with(fragment) as CircleRequestManager
                            val request = requestManager.load(image.data?.imageUrl).centerInside()
                            request.into(fragment.imageView)
                        }
                        val textField = components.firstOrNull { it is TileTextFieldComponent } as? TileTextFieldComponent
                        if (textField != null) {
                            val data = textField.data
                            if (data != null) {
                                fragment.nameTextLayout.hint = data.placeholder
                                // A validator limit sets both the visible counter and
                                // viewModel.maxNameLength, so the two agree. For example, a limit
                                // of 20 sets both to 20 and turns the counter on.
                                val maxLength = data.validator?.limit
                                if (maxLength != null) {
                                    val intValue = maxLength.toInt()
                                    fragment.nameTextLayout.counterMaxLength = intValue
                                    fragment.viewModel.maxNameLength = intValue
                                    fragment.nameTextLayout.isCounterEnabled = true
                                }
                                fragment.nameTextEdit.setText(data.value)
                            }
                        }
                        // The label and the options are applied independently: a placeholder
                        // without options still sets the label, and options without a placeholder
                        // still fill the spinner.
                        val dropdown = components.firstOrNull { it is TileDropdownComponent } as? TileDropdownComponent
                        if (dropdown != null) {
                            val data = dropdown.data
                            if (data != null) {
                                val label = data.placeholder
                                if (label != null) {
                                    fragment.devicesSpinner.setLabel(label)
                                }
                            }
                            val optionsData = dropdown.data
                            if (optionsData != null) {
                                val options = optionsData.options
                                if (options != null) {
                                    val spinner = fragment.devicesSpinner
                                    val adapter: ArrayAdapter<String> = StringAdapter(spinner.context, options)
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_item)
                                    spinner.setAdapter(adapter)
                                    spinner.setSelectedListener(RalneNorLabelItemSelectedListener(fragment))
                                    // indexOf gives the position of selectedValue in options, or
                                    // -1 when it is not in the list. For example, options A, B, C
                                    // with B selected gives 1.
                                    val selectedIndex = (options as List<String?>).indexOf(dropdown.data?.selectedValue)
                                    fragment.devicesSpinner.setSelection(selectedIndex)
                                }
                            }
                        }
                    }
                    // The save button is made visible and wired only when the second widget
                    // contains a TileButtonComponent.
                    val buttonComponents = (state.response.widgets[1] as AbsWidget).components
                    if (buttonComponents != null) {
                        val button = buttonComponents.firstOrNull { it is TileButtonComponent } as? TileButtonComponent
                        if (button != null) {
                            fragment.saveButton.text = button.data?.title
                            fragment.saveButton.visibility = View.VISIBLE
                            fragment.saveButton.setOnClickListener(DialogButtonClickListener(13, fragment))
                        }
                    }
                } else if (state is RalneNorLabelViewModel.UiState.Saved) {
                    // Saved leaves the screen through a deeplink and forwards this fragment's
                    // arguments. All other states change nothing.
                    fragment.deeplinkListener.navigateTo(60000, fragment.arguments, true)
                }
            }
            // Kind 7 ignores t and clears the payment sheet's error messages. Any other kind casts
            // owner to a launcher and launches it with t as the add-payment-method arguments,
            // skipping null.
            7 -> (owner as PaymentSheetActivity).clearErrorMessages()
            else -> (t as AddPaymentMethodActivityStarter.Args?)?.let { (owner as ActivityResultLauncher<AddPaymentMethodActivityStarter.Args>).launch(it) }
        }
    }
}
