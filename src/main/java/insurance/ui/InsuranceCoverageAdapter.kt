/*
 * Lists insurance coverages in a RecyclerView with a single row type, showing only each coverage's
 * title. Row count and content come straight from coverageItems, so changes made to that list show
 * up only once the adapter is notified.
 */
package insurance.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import insurance.InsuranceCoverage

internal class InsuranceCoverageAdapter(
        private val context: Context,
        val coverageItems: ArrayList<InsuranceCoverage>
) : RecyclerView.Adapter<InsuranceCoverageAdapter.CoverageViewHolder>() {

    override fun getItemCount(): Int {
        return coverageItems.size
    }

    /**
     * Binding only sets the title text, so a recycled holder carries no state over from its
     * previous coverage.
     */
    override fun onBindViewHolder(holder: CoverageViewHolder, position: Int) {
        val coverageItem = coverageItems[position]
        holder.titleView.text = coverageItem.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): CoverageViewHolder {
        // Every row, whatever itemType arrives, uses the same coverage layout.
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_insurance_coverage, parent, false)
        return CoverageViewHolder(view)
    }

    internal class CoverageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal val titleView = view.findViewById<TextView>(R.id.list_item_insurance_coverage_title)
    }
}
