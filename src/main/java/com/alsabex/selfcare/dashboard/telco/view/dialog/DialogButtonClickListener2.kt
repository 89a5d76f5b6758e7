/*
 * Routes one click to one of many unrelated screen actions. The branch is chosen by the integer
 * kind fixed at construction, and target is cast to the type that branch expects. A caller builds
 * the listener with a matching kind and target pair and sets it on a view. onClick then runs a
 * single branch: dismissing dialogs, popping or replacing fragments, pushing values into view
 * models, firing tracking calls, or invoking a stored callback. A target of the wrong type fails
 * with a ClassCastException only when clicked, and any kind outside 0 to 17 is treated as a
 * payment methods adapter.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLProfileFragment
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventBookConfirmationFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventBookConfirmationViewModel
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.signature.SignatureActivity
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.dialogs.SettingDialog
import com.alsabex.selfcare.v2.ecosystem.pg.view.PGView
import com.alsabex.selfcare.v2.priveria.view.PriveRiaAddSimsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDeliveryDetailsFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ManualDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.ralnenor.view.name.RalneNorLabelFragmentV2
import com.alsabex.selfcare.v2.ralnenor.view.name.RalneNorLabelViewModel
import com.alsabex.selfcare.v2.shop.view.PromotionDialogFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEmailConfirmationFragment
import com.alsabex.selfcare.v2.sphere.view.intro.SphereIntroFragment
import com.stripe.android.view.PaymentMethodsAdapter

/**
 * The listener keeps only the kind and target pair and shares no state between branches; kind 6 is
 * the only branch that accepts a null target.
 */
class DialogButtonClickListener2(val kind: Int, val target: Any?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog: OptInSuccessDialog = target as OptInSuccessDialog
                val bundle = Bundle()
                // The bundle carries multiSIM set to true into the fragment request; if the
                // dialog's listener is null no fragment is requested, but the dialog is still
                // dismissed.
                bundle.putBoolean("multiSIM", true)
                dialog.listener?.createFragment(80003, bundle, false)
                // Dismissing while allowing state loss lets this work even after the host has
                // saved its instance state, where a plain dismiss would throw.
                dialog.dismissAllowingStateLoss()
            }

            1 -> {
                val fragment: NCLEventDiscoverFragment = target as NCLEventDiscoverFragment
                // Returns to the previous back stack entry; a fragment not attached to a manager
                // makes this a no-op.
                fragment.fragmentManager?.popBackStack()
            }

            2 -> {
                val item: NCLProfileFragment.ProfileSetting = target as NCLProfileFragment.ProfileSetting
                item.callback()
            }

            3 -> {
                val fragment: EventBookConfirmationFragment = target as EventBookConfirmationFragment
                // The same button toggles: with a discount applied it removes it, restores the
                // apply label, recomputes the summary and reopens an empty code field; otherwise
                // it validates the typed code.
                if (fragment.promoDiscount != null) {
                    fragment.promoDiscount = null
                    fragment.applyCodeButton.setText(R.string.btn_apply)
                    fragment.updatePriceSummary()
                    fragment.promoStatusText.visibility = View.INVISIBLE
                    fragment.promoCodeEditText.isEnabled = true
                    fragment.promoCodeEditText.setText("")
                } else {
                    val s = fragment.promoCodeEditText.text.toString()
                    val bookConfirmationViewModel: EventBookConfirmationViewModel =
                        fragment.viewModel
                    // orderTitle must be non-null or this throws; updatePriceSummary runs here and
                    // its return value becomes the third argument.
                    bookConfirmationViewModel.validatePromoCode(fragment.orderTitle!!, s, fragment.updatePriceSummary())
                    // The raw typed code is tracked at once, before any validation result arrives.
                    fragment.paymentService.trackPromoCodeClicked(s)
                }
            }

            4 -> {
                val activity: SplashAnimationActivity = target as SplashAnimationActivity
                val intent = Intent()
                val pkg = activity.packageName
                // The target activity is named by class string inside the app's own package rather
                // than by a class reference.
                intent.component = ComponentName(pkg, "com.alsabex.selfcare.RegistrationScreen")
                activity.startActivity(Intent(intent))
                // Finishing the splash screen removes it from the task, so Back from registration
                // does not return to it.
                activity.finish()
            }

            5 -> {
                val fragment: DiscountAddonDialogFragment = target as DiscountAddonDialogFragment
                fragment.dismissAllowingStateLoss()
            }

            6 -> {
                val runnable: Runnable? = target as Runnable?
                if (runnable != null) {
                    // Posting queues the runnable on the view's UI thread after this click
                    // returns, rather than running it inline; a null target does nothing.
                    view.post(runnable)
                }
            }

            7 -> {
                val activity: SignatureActivity = target as SignatureActivity
                activity.onBackPressed()
            }

            8 -> {
                val dialog: SettingDialog = target as SettingDialog
                dialog.dismiss()
            }

            9 -> {
                val pgView: PGView = target as PGView
                // Past results are tracked first, then a POLL_RESULTS action with no payload goes
                // to the widget host.
                pgView.pollGameTracker.value.trackPastResults()
                val action = WidgetAction(ActionType.POLL_RESULTS, null)
                pgView.widgetHost.dispatchAction(action)
            }
            10 -> {
                val fragment: PriveRiaAddSimsFragment = target as PriveRiaAddSimsFragment
                val distributeTracker = fragment.injectedService
                val button: TextView = fragment.btnContinue
                val buttonTitle = button.text.toString()
                // requireContext throws if the fragment is detached, so this branch only works
                // while it is attached.
                val subTitle: String = Item.PriveRiaPurchase.resolveText(fragment.requireContext())
                distributeTracker.trackPrimaryButtonClick(
                    fragment.selectedCount,
                    buttonTitle,
                    subTitle
                )
                // The view model receives the selected count, the plan rows and the displayed
                // title price as they are on screen, before the next screen replaces this one.
                fragment.viewModel.quantity = fragment.selectedCount
                fragment.viewModel.formState.planDetailsList = fragment.planSummary.adapter.items
                fragment.viewModel.formState.titlePrice =
                    fragment.planSummary.tileText.text.toString()
                val deliveryDetailsFragment = PriveRiaDeliveryDetailsFragment()
                val bundle = Bundle()
                // The delivery details screen is given an empty arguments bundle.
                deliveryDetailsFragment.arguments = bundle
                // Replacing inside the child fragment manager and adding to the back stack under
                // the same tag lets Back return to the SIM selection.
                fragment.childFragmentManager.beginTransaction()
                    .replace(
                        R.id.content_container,
                        deliveryDetailsFragment,
                        "PriveRiaDeliveryDetailsFragment"
                    )
                    .addToBackStack("PriveRiaDeliveryDetailsFragment")
                    .commit()
            }

            11 -> {
                val fragment: ManualDiagnosisFragment = target as ManualDiagnosisFragment
                // Only a true value is emitted; whatever dismissal follows happens in the signal's
                // subscribers.
                fragment.viewModel.dismissSignal.onNext(true)
            }

            12 -> {
                val fragment: NetworkDiagnosisFragment = target as NetworkDiagnosisFragment
                // The toast message is emitted before loading is switched on.
                fragment.viewModel.toastSignal.onNext(R.string.network_diagnosis_rerun_diagnosis)
                fragment.viewModel.loadingSignal.onNext(true)
            }

            13 -> {
                val fragment: RalneNorLabelFragmentV2 = target as RalneNorLabelFragmentV2
                // A null name or label is tracked as an empty string.
                fragment.tracker.trackMultiSimSelection(
                    fragment.viewModel.name ?: "",
                    fragment.viewModel.label ?: ""
                )
                // Status becomes SAVING and the keyboard is hidden before the form check runs with
                // false.
                fragment.viewModel.status = RalneNorLabelViewModel.ActionStatus.SAVING
                ViewUtils.hideKeyboard(fragment.nameTextEdit)
                fragment.viewModel.isFormValid(false)
            }

            14 -> {
                val fragment: PromotionDialogFragment = target as PromotionDialogFragment
                fragment.dismissAllowingStateLoss()
            }

            15 -> {
                // The cast checks only that target is a three-argument function; argument types
                // are erased, so a mismatch would surface only when invoked with LOCK_CARD, null
                // and Int.MAX_VALUE.
                @Suppress("UNCHECKED_CAST")
                val callback = target as (AccountOption.Option, Any?, Int) -> Any?
                callback.invoke(
                    AccountOption.Option.LOCK_CARD, null, Int.MAX_VALUE
                )
            }

            16 -> {
                val fragment: SphereEmailConfirmationFragment = target as SphereEmailConfirmationFragment
                fragment.viewModel.submitEmail()
            }

            17 -> {
                SphereIntroFragment.proceed(target as SphereIntroFragment)
            }
            else -> {
                (target as PaymentMethodsAdapter).run {
                    // The selected payment method is cleared before the Google Pay click is
                    // reported; with no listener only the clearing happens.
                    selectedPaymentMethodId = null
                    this.listener?.onGooglePayClick()
                }
            }
        }
    }
}
