/*
 * Routes one click to one of many unrelated screens, cards, adapters and views: the integer kind
 * picks a branch, and that branch casts the stored target to the type it expects and calls into
 * it. Kind and target are fixed at construction, so the creator must pair them; a target of the
 * wrong type makes the cast throw ClassCastException on click. Most branches do one step such as
 * refresh, dismiss or navigate. Kind 2 runs a chain of checks on the insurance device form before
 * navigating, and kind 5 builds a dialog whose button runs a deferred action.
 */
package com.alsabex.commonui.fragments.onboarding

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.InstantChargesBaseBinding
import app.birthday.BirthdayBonusCard
import app.blacklist.BlacklistDashboardAdapter
import app.dashboard.handlers.DeferredAction
import app.dashboard.roaming.RoamingCard2
import app.dispatch2.PaymentCallback
import app.ui.views.CounterView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.MovieDetailsFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeviceInfoFragment
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceSummaryData
import com.alsabex.selfcare.ui.bills.ShowMoreAnimatorListener
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.AnimationUtils2 as AnimationUtils
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.alsabex.selfcare.v2.dialogs.BoostDialog
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.MoviePollViewHolder
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.VideoPlayListener
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationSetFragment
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupStatusFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportResultFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.usagelogs.view.UsageLogsFragment
import navigation.FragmentNavigator
import zendesk.ui.android.conversation.articleviewer.articleattachmentcarousel.ArticleAttachmentCarouselCellView
import zendesk.ui.android.conversation.conversationextension.conversationextensionheader.ConversationExtensionHeaderView
import zendesk.ui.android.conversations.cell.ConversationCellState
import zendesk.ui.android.conversations.cell.ConversationCellView

/**
 * Click listener shared by several screens; [kind] selects the handler and [target] is the object it acts on.
 */
class OnboardingClickListener(
    val kind: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds 0 to 18 each have a branch; any other value, negative ones included, reaches the
        // final branch, which needs a ConversationCellState target.
        when (kind) {
            // Passes the clicked view's tag to the adapter's callback; TutorialAdapter stores each
            // button's action object in that tag when it binds a slide.
            0 -> (target as TutorialAdapter).let {
                it.onAction.invoke(view.tag)
            }
            1 -> (target as MovieDetailsFragment).let {
                it.notifyPreferencesChanged()
            }
            // Checks the form in a fixed order: brand, model, image, terms checkbox. The else-if
            // chain stops at the first failure, so at most one dialog appears per click, and any
            // failure leaves checkFlag false so no navigation happens.
            2 -> (target as InsuranceDeviceInfoFragment).let {
                it.analyticsService.navigator?.trackDeviceInfoNextClick()
                val selectedBrand = it.brandSpinner
                // A missing spinner gives a null position, which skips that check rather than
                // failing it.
                val selectedBrandPosition = selectedBrand?.selectedItemPosition
                val selectedModel = it.modelSpinner
                val selectedModelPosition = selectedModel?.selectedItemPosition
                val checked = it.checkBox.isChecked
                var checkFlag = true
                // Position 0 counts as no brand chosen; a brand at position 2, for example, passes
                // on to the model check.
                if (selectedBrandPosition != null && selectedBrandPosition == 0) {
                    // The dialog is launched only while the fragment is added, but the flag is
                    // cleared either way, so a detached fragment still does not navigate.
                    if (it.isAdded) {
                        val dialog = CustomDialog.CustomDialogData()
                        dialog.centered = true
                        dialog.title = it.getString(R.string.dialog_device_info_title)
                        dialog.description = it.getString(R.string.dialog_no_device_selected)
                        dialog.primaryText = it.getString(R.string.ok)
                        dialog.launch(it.context)
                    }
                    checkFlag = false
                } else
                    if (selectedModelPosition != null && selectedModelPosition == 0) {
                        if (it.isAdded) {
                            val dialog = CustomDialog.CustomDialogData()
                            dialog.centered = true
                            dialog.title = it.getString(R.string.dialog_device_info_title)
                            dialog.description = it.getString(R.string.dialog_no_model_selected)
                            dialog.primaryText = it.getString(R.string.ok)
                            dialog.launch(it.context)
                        }
                        checkFlag = false
                    } else
                        if (it.imageUri == null) {
                            if (it.isAdded) {
                                val dialog = CustomDialog.CustomDialogData()
                                dialog.centered = true
                                dialog.title = it.getString(R.string.dialog_device_info_title)
                                dialog.description = it.getString(R.string.dialog_no_imei_image)
                                dialog.primaryText = it.getString(R.string.ok)
                                dialog.launch(it.context)
                            }
                            checkFlag = false
                        } else
                            if (!checked) {
                                if (it.isAdded) {
                                    val dialog = CustomDialog.CustomDialogData()
                                    dialog.centered = true
                                    dialog.title = it.getString(R.string.dialog_device_info_title)
                                    dialog.description = it.getString(R.string.dialog_terms_agree)
                                    dialog.primaryText = it.getString(R.string.ok)
                                    dialog.launch(it.context)
                                }
                                checkFlag = false
                            }
                if (checkFlag) {
                    // With no listener a click that passed every check does nothing.
                    it.listener?.let { navigator ->
                        val bundle = Bundle()
                        // If policy is null the bundle stays empty and navigation still happens,
                        // just without summary data.
                        it.policy?.let { policy ->
                            val summaryData = InsuranceSummaryData(
                                it.selectedModel,
                                policy.expireDate ?: "",
                                policy.pricePrefix + policy.price,
                                policy.productTerms ?: "",
                                policy.policyTerms ?: "",
                                policy.productDeclaration ?: "",
                                it.imageUri,
                                it.selectedProductId,
                                "",
                                ""
                            )
                            // Null policy text fields become empty strings, the price field is
                            // pricePrefix followed by price, and the last two fields are always
                            // empty strings.
                            bundle.putParcelable("summary_data", summaryData)
                        }
                        navigator.createFragment(2045, bundle, false)
                    }
                }
            }
            3 -> (target as InstantChargesBaseBinding).let {
                val view = it.getRoot()
                val chargesList = view.findViewById<RecyclerView>(R.id.instant_charges_list)
                val showMoreView = view.findViewById<ImageView>(R.id.instant_action_view)
                // The views are looked up from the binding's root on each click; the listener
                // attached to the expand animation receives both the list and the show-more image
                // view.
                AnimationUtils.animateExpand(chargesList).addListener(
                    ShowMoreAnimatorListener(chargesList, showMoreView)
                )
            }
            4 -> (target as BirthdayBonusCard).let {
                // Nothing happens while callbacks is unset; once set it must be a PaymentCallback
                // whose target is a DashboardFragment, or the casts throw.
                if (it.callbacks != null) {
                    val product = it.birthdayBonus
                    (it.callbacks as PaymentCallback).let { callback ->
                        val dashboard = callback.target as DashboardFragment
                        val activity = dashboard.getActivity()
                        // The bonus is shared only when it is loaded and the activity is still
                        // alive and not finishing.
                        if (product != null && activity != null && !activity.isFinishing()) {
                            dashboard.shareBirthdayBonus();
                        }
                    }
                }
            }
            5 -> (target as RoamingCard2).let {
                // The dialog's primary button runs a DeferredAction made with kind 2 and this
                // card, and the dialog is marked cancelable.
                val actionClickCallback = DeferredAction(2, it)
                val context = it.context
                val description = context.getString(R.string.roaming_card_dialog_description)
                val data = CustomDialog.CustomDialogData()
                data.title = context.getString(R.string.roaming_card_dialog_title)
                data.description = description
                data.primaryText = context.getString(R.string.roaming_card_dialog_action)
                data.cancelable = true
                data.primaryAction = actionClickCallback
                data.launch(context)
            }
            // Kinds 6 and 13 do the same single step: call refresh(false) on their fragment's view
            // model.
            6 -> (target as MVVMBaseFragment).let {
                val viewModel = it.viewModel
                viewModel.refresh(false)
            }
            7 -> (target as CounterView<*>).let {
                // The position steps back by one, for example 3 becomes 2. No bound is checked
                // here, so 0 gives -1.
                --it.position
            }
            8 -> (target as BlacklistDashboardAdapter).let {
                val uiController = it.uiController;
                // The bundle is built inline and carries only the x-headless flag, set to true.
                uiController.createFragment(21000, Bundle().also { bundle ->
                    bundle.putBoolean("x-headless", true) }, false)
            }
            9 -> (target as BoostDialog).let {
                it.dismiss()
            }
            10 -> (target as MoviePollViewHolder).let {
                // The player is requested with a new VideoPlayListener before the video is hidden.
                it.videoView.getYouTubePlayerWhenReady(VideoPlayListener())
                it.setVideoVisible(false)
            }
            11 -> (target as EmailVerificationSetFragment).let {
                // The click only writes Dismissed into the view model's uiState; any visible
                // reaction comes from whatever observes that state.
                it.viewModel.uiState.value = EmailVerificationViewModel.UiState.Dismissed
            }
            12 -> (target as SphereActivatePhysicalCardFragment).let {
                it.submitActivation()
            }
            13 -> (target as SphereTopupStatusFragment).let {
                it.viewModel.refresh(false)
            }
            14 -> (target as SphereActivatePassportResultFragment).let {
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this branch relies on the click arriving while it is.
                it.requireActivity().onBackPressed()
            }
            15 -> (target as SpherePinBaseFragment).let {
                // The safe cast means a null activity, or one that is not a FragmentNavigator,
                // makes the click do nothing; otherwise type 12016 is opened with false.
                val activity = it.activity
                (activity as? FragmentNavigator)?.createFragmentByType(
                    12016,
                    false
                )
            }
            16 -> (target as UsageLogsFragment).let {
                // Pushes true into the view model's eventSubject; subscribers of that subject
                // decide what follows.
                it.viewModel.eventSubject.onNext(true)
            }
            // Kinds 17 and 18, like the final branch, hand the cast target and the clicked view to
            // a static method on a view class.
            17 -> ArticleAttachmentCarouselCellView.a(target as ArticleAttachmentCarouselCellView, view)
            18 -> ConversationExtensionHeaderView.c(target as ConversationExtensionHeaderView, view)
            else -> ConversationCellView.b(target as ConversationCellState, view)
        }
    }
}
