/*
 * Lists a header row followed by one image banner per TileHorizontalComponent. Position 0 uses the
 * header layout and shows headerTitle, and every later position maps to items[position - 1], so
 * getItemCount adds one for the header. View types are layout ids, and the inflated binding class
 * decides which holder is built.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalComponent
import app.binding.CardImageBaseBinding as LayoutPlanSummaryBannerBinding
import app.binding.SingleTextBaseBinding

class PlanSummaryAdapter(
    items: ArrayList<TileHorizontalComponent>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Empty until the caller sets it; assigning this or items does not refresh the list, so the
     * adapter must be notified afterwards.
     */
    var headerTitle: String = ""

    var items: List<TileHorizontalComponent> = items

    /**
     * For example, three items give four rows.
     */
    override fun getItemCount(): Int = 1 + items.size

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) R.layout.layout_header else R.layout.layout_plan_summary_banner
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            viewType,
            parent,
            false,
            null
        )
        return if (binding is SingleTextBaseBinding) {
            PlanSummaryHeaderHolder(binding)
        } else {
            // Anything that is not the header binding is cast to the banner binding.
            PlanSummaryBannerHolder(binding as LayoutPlanSummaryBannerBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is PlanSummaryHeaderHolder) {
            holder.binding.contentText.text = headerTitle
        } else if (holder is PlanSummaryBannerHolder) {
            // Shifts past the header, so position 2 reads items[1].
            val tileHorizontalComponent = items[position - 1]
            val binding = holder.binding
            // Any missing link in this chain gives a null url, which is passed to the request
            // manager unchanged.
            val imageUrl = tileHorizontalComponent.data?.image?.url
            val requestManager = GlideUtils.getViewRequestManager(binding.imageView)
            requestManager
                .load(imageUrl)
                .into(binding.imageView)

        }
    }

    inner class PlanSummaryHeaderHolder(val binding: SingleTextBaseBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class PlanSummaryBannerHolder(val binding: LayoutPlanSummaryBannerBinding) :
        RecyclerView.ViewHolder(binding.root)
}
