/*
 * Dispatches a view click to one of ten behaviours chosen by the integer action, each casting
 * target to the screen or view it acts on: dismissing sheets and dialogs, retrying a failed load,
 * returning a picked date, tracking clicks and navigating. The caller must pair the code with a
 * matching target type, otherwise the cast throws on click. Codes 0 to 8 are explicit, and any
 * other code is treated as a ButtonBannerView click.
 */
package com.alsabex.selfcare.tellelin

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.graphics.HelpCenter
import androidx.fragment.app.DialogFragment
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.faq.category.CategoryFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.InvoiceDatePickerFragment
import com.alsabex.selfcare.ui.dialog.canceltermination.CancelTerminationDialog
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV3 as BaseMvvmFragment
import com.alsabex.selfcare.v2.insurance.view.InsuranceHomeFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyOrderDetailsFragment
import com.alsabex.selfcare.v2.survey.kycplus.QuestionsActionHandler
import com.alsabex.selfcare.v2.survey.kycplus.QuestionsFragment
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import zendesk.ui.android.common.buttonbanner.ButtonBannerView
import java.util.Arrays
import java.util.Calendar

/**
 * Click listener shared by several screens; [action] selects which handler runs on [target].
 */
class ClickDispatchListener(private val action: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (target as TelleLinBinder).dismiss()
            1 -> {
                val fragment = target as CategoryFragment
                // The progress bar fades in and the error layout is hidden before requestData, so
                // the retry shows as in progress.
                fragment.binding.progressBar.animate().alpha(1.0f).setDuration(400L).start()
                fragment.binding.networkErrorLayout.root.visibility = View.GONE
                fragment.requestData()
            }
            2 -> {
                val picker = target as InvoiceDatePickerFragment
                val year = picker.datePicker?.year
                val month = picker.datePicker?.month
                val day = picker.datePicker?.dayOfMonth
                val calendar = Calendar.getInstance()
                // DatePicker.month and Calendar months are both zero-based, so the values copy
                // over with no offset; for example, March 5 arrives as month 2 and stays 2.
                calendar.set(year!!, month!!, day!!)
                val date = picker.dateFormat.format(calendar.time)
                val intent = Intent()
                intent.putExtra("date_info", date)
                // The formatted date goes back to the target fragment under date_info with
                // RESULT_OK and the stored request code; dismissAllowingStateLoss still dismisses
                // after state has been saved.
                picker.targetFragment?.onActivityResult(picker.targetRequestCode, Activity.RESULT_OK, intent)
                picker.dismissAllowingStateLoss()
            }
            3 -> {
                val dialog = target as CancelTerminationDialog
                // Only clicks on the first page (index 0) are tracked; on later pages viewId is
                // null and tracking is skipped, but back handling still runs.
                val viewId = if (dialog.viewPager.currentItem == 0) "f64909a6-9215-4965-863b-08cd61987cb6" else null
                if (viewId != null) {
                    ClickStreamTracker.track(
                            viewId,
                            ViewIdentifierType.uuid,
                            null,
                            UserAction.click,
                            Arrays.asList("2b65e128-8d37-42c3-9f62-d505e3e4ac73")
                    )
                }
                dialog.onBackPressed()
            }
            4 -> (target as BaseMvvmFragment).onRefresh()
            5 -> {
                val fragment = target as InsuranceHomeFragment
                fragment.tracker.trackPolicyRestartClick()
                // If the host is no FragmentNavigator or creates no fragment, no target is set.
                // Request code 100 routes the result back to this fragment.
                val nextFragment = (fragment.activity as? FragmentNavigator)?.createFragment(50002, fragment.arguments, false)
                nextFragment?.setTargetFragment(fragment, 100)
            }
            // dialog is nullable, so a fragment without a dialog ignores the click.
            6 -> (target as DialogFragment).dialog?.dismiss()
            // activity is null when the fragment is detached, and then the help center is not
            // opened.
            7 -> (target as RebuyOrderDetailsFragment).activity?.let {
                HelpCenter.open(it, "900000236786", null, 2)
            }
            8 -> (target as QuestionsFragment).viewModel.submitAction(QuestionsActionHandler.Action2.StartLoading, false)
            else -> ButtonBannerView.h(target as ButtonBannerView, view)
        }
    }
}
