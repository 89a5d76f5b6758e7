/*
 * Shows the profile's insurance card by turning the insurance summary into partner and policy rows
 * in a vertical RecyclerView with dividers. Taps on a row go to the lazily created
 * InsuranceSectionClickHandler, which reads mInsuranceCardListener from this view to open the
 * matching screen. The summary is read only inside inflateContent, so the list reflects the value
 * held at that moment.
 */
package com.alsabex.selfcare.noncircles.ui.insurance.card

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.noncircles.ui.insurance.converter.InsuranceDataModelConverter
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import insurance.ui.CoverageDeviceAdapter
import insurance3.InsurancePoliciesAndPartnersModel

class InsuranceDetailsCardView(
    context: Context,
    var insuranceSummary: InsurancePoliciesAndPartnersModel.Data?,
    val mInsuranceCardListener: ProfileFragment.ProfileFragmentListener
) : BaseCardView(context) {

    /**
     * Created on first access, which happens when inflateContent builds the adapter; it keeps a
     * reference to this view.
     */
    val callBack by lazy { InsuranceSectionClickHandler(this)  }
    var listHolder: ListViewHolder? = null
    var adapter: CoverageDeviceAdapter? = null

    override fun getViewType(): Int = R.layout.profile_insurance_details_layout
    override fun getIconResId(): Int = R.drawable.ic_insurance_hl_logo
    override fun getTitle(): String = context.getString(R.string.profile_insurance_title)
    override fun isActionable(): Boolean = true


    override fun update(model: BaseDataModel?) {

    }

    override fun inflateContent(view: View) {
        listHolder = ListViewHolder(view)

        // Widens the header action icon to 140dp in pixels, for example 280px at a density of 2.0.
        // With wrap-content height and adjustViewBounds, the height follows the image's aspect
        // ratio.
        val params = holder.actionIcon.layoutParams
        params.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 140f,
            context.resources.displayMetrics
        ).toInt()
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.actionIcon.layoutParams = params
        holder.actionIcon.adjustViewBounds = true

        // Partners come first, then policies. filterNotNull and the ArrayList copy give the
        // adapter its own list with no nulls.
        adapter = CoverageDeviceAdapter(
            context,
            ArrayList(InsuranceDataModelConverter.convert(insuranceSummary).filterNotNull()),
            callBack
        )
        listHolder?.recyclerView?.layoutManager = LinearLayoutManager(context)
        listHolder?.recyclerView?.adapter = adapter
        // The 1 is DividerItemDecoration.VERTICAL, which draws a divider between rows.
        listHolder?.recyclerView?.addItemDecoration(DividerItemDecoration(context,  1))
        adapter?.notifyDataSetChanged()
    }

    inner class ListViewHolder(root: View) {
        val recyclerView: RecyclerView =
            root.findViewById(R.id.profile_insurance_details_recyclerview)
    }
}
