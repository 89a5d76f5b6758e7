/*
 * Forwards a click on a coverage report row to the callback with that report and the holder's
 * position read at click time, not at bind time.
 */
package insurance.ui

import android.view.View
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceCoverageReport
import insurance.InsuranceItem

internal class CoverageReportClickListener(
        private val callback: (InsuranceItem, Int) -> Unit,
        private val report: InsuranceCoverageReport,
        private val holder: CoverageDeviceAdapter.ReportViewHolder
) : View.OnClickListener {

    override fun onClick(view: View?) {
        callback(report, holder.adapterPosition)
    }

}
