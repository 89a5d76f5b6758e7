/*
 * Routes a single LiveData value to one of six fragment screens. The caseIndex fixed at
 * construction decides which fragment type the held BaseFragment is cast to and how the value is
 * read. Cases 0 to 4 each expect a specific fragment and value type, and any other index falls to
 * the vouchers case. A wrong pairing of index, fragment and value type is not caught when the
 * observer is built; it fails with a ClassCastException when an update arrives.
 */
package com.alsabex.selfcare.discover.movies

import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventCategorySectionFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.PayOutstandingBillsDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDetailsFragment
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.OtherSuggestionsSpan
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.vouchers.view.VouchersFragment
import com.alsabex.selfcare.util.createClickableText
import java.io.Serializable

/** Forwards LiveData updates to the fragment screen selected by [caseIndex]. */
class BaseFragmentObserver(private val fragment: BaseFragment, private val caseIndex: Int) :
    Observer<Any?> {

    override fun onChanged(it: Any?) {
        when (caseIndex) {
            // The value must be a non-null Throwable; a null update makes the cast throw.
            0 -> (fragment as MovieDetailsFragment).showLoadError(it as Throwable)
            1 -> {
                val sectionFragment = fragment as EventCategorySectionFragment
                val show = it as Boolean
                // true shows the progress bar, while false hides it with GONE so it takes no
                // layout space.
                sectionFragment.progressBar.visibility = if (show) View.VISIBLE else View.GONE
            }
            2 -> {
                val billFragment = fragment as IntlBillFragment
                val bills = it as List<*>?
                if (bills != null) {
                    val intent = Intent(billFragment.activity, PayOutstandingBillsDialog::class.java)
                    // Each extra is copied onto the intent by the first branch its runtime type
                    // matches; a value matching none of the three branches would not be added.
                    val extras = linkedMapOf<String, Any>("register_listener" to true)
                    for (key in extras.keys) {
                        val value = extras[key]
                        when (value) {
                            is Serializable -> intent.putExtra(key, value)
                            is String -> intent.putExtra(key, value)
                            is Boolean -> intent.putExtra(key, value)
                        }
                    }
                    // The dialog is started for a result, which comes back to this fragment under
                    // request code 7717.
                    billFragment.startActivityForResult(intent, 7717)
                }
            }
            3 -> {
                val planFragment = fragment as PriveRiaDetailsFragment
                val viewModel = planFragment.getViewModel()
                // The observed value is not read here; any change reloads plan details for the
                // fragment's membersSin.
                viewModel.submitAction(PriveRiaViewModel.Event.LoadPlanDetails(planFragment.membersSin), false)
            }
            4 -> {
                val diagnosisFragment = fragment as NetworkDiagnosisFragment
                val state = it as ReportNetworkIssuesViewModel.NextStep
                val title = diagnosisFragment.completionViewBinding.completionTitle
                title.movementMethod = LinkMovementMethod.getInstance()
                // Only the Error step gets a tappable link through OtherSuggestionsSpan, which is
                // why LinkMovementMethod is set on the title first; any other step shows plain
                // success text.
                title.text = if (state is ReportNetworkIssuesViewModel.NextStep.Error) {
                    createClickableText(
                        title.context,
                        R.string.network_diagnosis_completion_title_error,
                        R.string.network_diagnosis_completion_title_link,
                        OtherSuggestionsSpan(diagnosisFragment)
                    )
                } else {
                    diagnosisFragment.getString(R.string.network_diagnosis_completion_title_success)
                }
            }
            else -> {
                val vouchersFragment = fragment as VouchersFragment
                // The value is used directly as a View visibility constant, and null leaves the
                // bar as it was.
                val visibility = it as Int?
                if (visibility != null) {
                    vouchersFragment.progressBar.visibility = visibility
                }
            }
        }
    }
}
