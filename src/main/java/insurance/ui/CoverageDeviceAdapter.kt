/*
 * Shows a mixed RecyclerView list of insurance items, where each item's itemType picks the row
 * kind: 0 for an InsurancePartner row with title, description and action button, 1 for an
 * InsuranceCoverageReport row with device name and status. onCreateViewHolder inflates the layout
 * for that type, and onBindViewHolder casts both item and holder to the matching classes, so an
 * item's itemType must agree with its concrete class or the cast throws. Clicks go through per-row
 * listener objects that hand the item and its current adapter position to the one callback
 * supplied by the caller.
 */
package insurance.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceCoverageReport
import insurance.InsuranceItem
import insurance.InsurancePartner

class CoverageDeviceAdapter(
        private val context: Context,
        val items: ArrayList<InsuranceItem>,
        private val callback: (InsuranceItem, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The item's own itemType becomes the view type, so RecyclerView passes onBindViewHolder a
     * holder built for that same type.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Types other than 0 and 1 bind nothing here, but onCreateViewHolder has already thrown
        // for them.
        when (holder.itemViewType) {
            0 -> {
                val partner = item as InsurancePartner
                val deviceViewHolder = holder as DeviceViewHolder
                deviceViewHolder.titleView.setText(partner.title)
                deviceViewHolder.descriptionView.setText(partner.description)
                // A fresh listener is set on every bind, replacing the one left from the holder's
                // previous item when rows are recycled.
                deviceViewHolder.actionButton.setOnClickListener(InsurancePartnerClickListener(callback, partner, deviceViewHolder))
            }
            1 -> {
                val report = item as InsuranceCoverageReport
                val reportViewHolder = holder as ReportViewHolder
                reportViewHolder.nameView.text = report.deviceName
                reportViewHolder.statusView.text = report.insuranceStatus
                // The whole report row is clickable, unlike partner rows where only the action
                // button is.
                reportViewHolder.rootView.setOnClickListener(CoverageReportClickListener(callback, report, reportViewHolder))
            }
        }
    }

    /**
     * Each supported type maps to its own layout and holder class; any other value throws a
     * RuntimeException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        return when (itemType) {
            0 -> {
                val deviceView = LayoutInflater.from(context).inflate(R.layout.list_item_insurance_device, parent, false)
                DeviceViewHolder(deviceView)
            }
            1 -> {
                val reportView = LayoutInflater.from(context).inflate(R.layout.layout_insurance_coverage_item, parent, false)
                ReportViewHolder(reportView)
            }
            else -> throw RuntimeException("View type is not supported")
        }
    }

    internal class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal val titleView = view.findViewById<TextView>(R.id.list_item_insurance_device_title)
        internal val descriptionView = view.findViewById<TextView>(R.id.list_item_insurance_device_desc)
        internal val actionButton: View = view.findViewById(R.id.list_item_insurance_device_action_btn)
    }

    internal class ReportViewHolder(internal val rootView: View) : RecyclerView.ViewHolder(rootView) {

        internal val nameView = rootView.findViewById<TextView>(R.id.list_item_insurance_device_name)
        internal val statusView = rootView.findViewById<TextView>(R.id.list_item_insurance_device_status)

    }
}
