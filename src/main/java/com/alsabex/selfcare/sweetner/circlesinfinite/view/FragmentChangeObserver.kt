/*
 * Reacts to a LiveData value in one of three ways, picked by the viewType fixed at construction.
 * Each branch casts the fragment to a concrete screen class, so the viewType must match the
 * fragment passed in. Otherwise the cast throws. Type 0 turns an error into an info dialog or a
 * toast. Type 1 opens another fragment through the listener when it gets true. Every other type
 * maps a SpeedTestStatus onto the diagnosis screen's views.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.view.View
import androidx.lifecycle.Observer
import app.api.errors.ErrorMapper
import app.util.AndroidUtils
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel.SpeedTestStatus
import retrofit2.HttpException

class FragmentChangeObserver(
    val fragment: BaseFragment,
    val viewType: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (viewType) {
            SWEETNERS_INFINITE_MANAGE_ACTION -> {
                // After this cast, fragment is smart-cast for the rest of the branch, so its
                // dialog members can be used.
                fragment as CirclesInfiniteManageFragment
                // A null value does nothing in this branch.
                value?.run {
                    when (this) {
                        is TransportLevelException -> fragment.showInfoDialog(dialogMessage = this.message, btnTitle = null, deeplink = null)
                        is GeneralServiceException -> fragment.showInfoDialog(this.title, this.message, null, null)
                        is HttpException -> {
                            // The error is built by ErrorMapper from a fixed code, not from the
                            // HttpException itself. apiError can be null, so the dialog may get a
                            // null title and message.
                            val apiError = with(ErrorMapper) { parseServiceError(-1) }
                            fragment.showInfoDialog(apiError?.title, apiError?.message, null, null)
                        }
                        else -> {
                            fragment.context?.let {
                                AndroidUtils.showToastMessage(it, fragment.getString(R.string.dialog_error_message_unknown))
                            }
                        }
                    }
                    // This runs after whichever error branch above was taken. It dismisses
                    // infoDialog only while it is showing.
                    if (fragment.infoDialog != null && fragment.infoDialog?.isShowing == true) {
                        fragment.infoDialog?.dismiss()
                    }
                }
            }

            INTL_BILL_CALLBACK -> {
                fragment as IntlBillFragment
                // A value that is not a Boolean throws here. Null and false do nothing.
                value as Boolean?
                if (value == true) {
                    fragment.listener?.createFragmentByType(30003, false)
                }
            }
            else -> {
                (value as SpeedTestStatus?).run {
                    fragment as ReportDiagnosisFragment
                    fragment.binding.apply {
                        // This when covers every status plus null, so it needs no else. Null gets
                        // the same question text as NotStarted.
                        titleText.text = when(this@run) {
                            is SpeedTestStatus.NotStarted, is SpeedTestStatus.Ready, null -> fragment.getString(
                                R.string.report_diagnosis_question4)
                            is SpeedTestStatus.Running, is SpeedTestStatus.Completed -> fragment.getString(
                                R.string.report_diagnosis_question4_attached)
                        }
                        // Worked cases: Ready shows the subtitle and hides the radio group and
                        // divider. Running hides all three. Completed hides only the subtitle.
                        // NotStarted shows all three. Null hides the subtitle but shows the other
                        // two.
                        subtitleText.visibility = if (this@run is SpeedTestStatus.Ready || this@run is SpeedTestStatus.NotStarted) View.VISIBLE else View.GONE
                        val isHidden = this@run is SpeedTestStatus.Ready || this@run is SpeedTestStatus.Running
                        if (isHidden) {
                            radioGroup.visibility = View.GONE
                            divider.visibility = View.GONE
                        } else {
                            radioGroup.visibility = View.VISIBLE
                            divider.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These are the viewType values passed to the constructor.
         */
        const val SWEETNERS_INFINITE_MANAGE_ACTION = 0
        const val INTL_BILL_CALLBACK = 1
    }
}
