/*
 * Sends each click to one of sixteen handlers chosen by an integer type, with a fallback for every
 * other value. Each handler casts the untyped target to the one class it expects, so a type paired
 * with the wrong target throws ClassCastException only when the view is clicked. Most handlers
 * close a dialog, go back, report a result to another fragment, or ask a navigator to open a
 * fragment by code.
 */
package com.alsabex.selfcare.discover.landing

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import analytics3.ActionListener as IActionTypeController
import com.alsabex.selfcare.faq.category.CategoryFragment
import com.alsabex.selfcare.noncircles.ui.fragment.OnboardingBaseFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.UnlimitedRollOverFragment
import navigation.FragmentNavigator as UIController
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.CurrentBillPayDialog
import com.alsabex.selfcare.ui.dialog.canceltermination.ProactiveChurnDialog
import com.alsabex.selfcare.ui.fragment.AboutFragment
import com.alsabex.selfcare.ui.fragment.CirclesZeroUpgradeFragment
import com.alsabex.selfcare.unlimiteddata.rollover.view.RolloverPopupDialog
import com.alsabex.selfcare.v2.dialogs.BonusPopupItem
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDelAcctDialogFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyOrderDetailsFragment
import app.prefs.UserPreferences
import instrumentation2.ClickStreamTracker
import zendesk.ui.android.common.buttonbanner.ButtonBannerView

/**
 * Needed for the cast of target to a function type in for_tutorial_secure.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingClickListener(private val type : Int,
                               private val target : Any) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any value outside 0 to 15, for example 16 or -1, falls through to for_show_balance.
        when (type) {
            0 -> for_data_subscription(view)
            1 -> for_faq_category(view)
            2 -> for_onboarding_base(view)
            3 -> for_rollover_base(view)
            4 -> for_bills_ca_delete(view)
            5 -> for_dashboard_fragment(view)
            6 -> for_current_bill(view)
            7 -> for_proactive_churn(view)
            8 -> for_inappbrowser_backwards(view)
            9 -> for_circles_zero_upgrade(view)
            10 -> for_security_options(view)
            11 -> for_rollover_popup(view)
            12 -> for_bonus_popup(view)
            13 -> for_tutorial_secure(view)
            14 -> for_sphere_del_coroutine(view)
            15 -> for_rebuy_orde_detail(view)
            else -> for_show_balance(view)
        }
    }

    private fun for_show_balance(view: View) {
        // Hands the banner and the clicked view to ButtonBannerView's static f.
        ButtonBannerView.f(target as ButtonBannerView, view)
    }

    private fun for_data_subscription(view: View) {
        val source = target as DiscoverLandingAdapter
        // Asks the landing adapter's callback to reload its data.
        source.callback.onRefresh()
    }

    private fun for_faq_category(view: View) {
        val source = target as CategoryFragment
        // requireActivity throws if the fragment is no longer attached when the click arrives.
        source.requireActivity().onBackPressed()
    }

    private fun for_onboarding_base(view: View) {
        val source = target as OnboardingBaseFragment
        // completion is nullable, so the click does nothing when no completion was set.
        source.completion?.invoke()
    }

    private fun for_rollover_base(view: View) {
        val source = target as UnlimitedRollOverFragment
        val listener = source.activity as IActionTypeController
        // The safe-call chain passes a null action to onAction when any level is missing. The
        // activity must implement ActionListener, or the cast throws.
        listener.onAction(source.viewModel.rolloverPage.value?.dataBreakdown?.externalLinkDetails?.action, null)
        if (source.viewModel != null) {
            ClickStreamTracker.trackPage(
                    R.string.rollover_instrumentation_6, UserAction.click,
                    ViewIdentifierType.unlimitedDataRollover)
        }
    }

    /**
     * Setting the delete request to null clears the pending delete request.
     */
    private fun for_bills_ca_delete(view: View) {
        val source = target as BillsAdapter
        source.viewModel.deleteRequest.value = null
    }

    private fun for_dashboard_fragment(view: View) {
        val source = target as DashboardFragment
        // uiController is nullable, so no fragment is created when it is unset.
        source.uiController?.createFragmentByType(2038, false)
    }

    private fun for_current_bill(view: View) {
        val source = target as CurrentBillPayDialog
        source.onBackPressed()
    }

    private fun for_proactive_churn(view: View) {
        val source = target as ProactiveChurnDialog
        source.onBackPressed()
    }

    private fun for_inappbrowser_backwards(view: View) {
        val source = target as AboutFragment
        source.listener?.createFragmentByType(3022, false)
    }

    private fun for_circles_zero_upgrade(view: View) {
        val source = target as CirclesZeroUpgradeFragment
        // With a saved card, the plan upgrade runs only after the biometric or passcode dialog
        // calls the Runnable. Without one, the activity's FragmentNavigator opens fragment 2004
        // instead.
        if (UserPreferences.getInstance().hasCreditCard()) {
            AppDialogs.showBiometricOrPasscodeValidateDialog(Runnable { source.submitPlanUpgrade() })
        } else {
            val listener = source.activity as UIController
            listener.createFragment(2004, null, false)
        }
    }

    private fun for_security_options(view: View) {
        val source = target as AlertDialog
        source.dismiss()
    }

    private fun for_rollover_popup(view: View) {
        val source = target as RolloverPopupDialog
        source.dismiss()
    }

    private fun for_bonus_popup(view: View) {
        val source = target as BonusPopupItem
        source.dismiss()
    }

    private fun for_tutorial_secure(view: View) {
        // Here target is the click handler itself, and the clicked view is passed straight to it.
        val callback = target as (View) -> Unit
        callback.invoke(view)
    }

    private fun for_sphere_del_coroutine(view: View) {
        val source = target as SphereDelAcctDialogFragment
        val targetFragment = source.targetFragment
        // The cancel result goes straight to the target fragment with its own request code. The
        // dialog is dismissed even when there is no target fragment.
        targetFragment?.onActivityResult(source.targetRequestCode, Activity.RESULT_CANCELED, null)
        source.dialog?.dismiss()
    }

    private fun for_rebuy_orde_detail(view: View) {
        val source = target as RebuyOrderDetailsFragment
        // This fails with a clear IllegalStateException message before requireParentFragment would
        // throw its own.
        check(source.parentFragment != null) { "Expecting a parent, found none" }
        val parentFragment = source.requireParentFragment()
        // The parent gets RESULT_OK under the companion object's hashCode as request code, so it
        // must match on that same expression.
        parentFragment.onActivityResult(RebuyOrderDetailsFragment.Companion.hashCode(), Activity.RESULT_OK, null)
    }
}
