/*
 * Shows a header row followed by one selectable plan card per TileRadioComponent. Each card holds
 * a nested RecyclerView of plan details, backed by a PlanInfoAdapter that onCreateViewHolder sets
 * up once per holder and onBindViewHolder refills. Clicking the description toggles that nested
 * list through PlanClickListener kind 0. Clicking the selection button hands the plan index to
 * PlanSelectionClickListener, which rewrites the radio flags and updates the view model.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageBindingBase
import app.binding.SingleTextBaseBinding
import app.cards.ExpandableCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileRadioComponent

class PlanRenewalAdapter(planRenewalViewModel: PlanRenewalViewModel, plans: ArrayList<TileRadioComponent>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shown in row 0, and also passed to the view model by PlanSelectionClickListener.
     */
    var headerText:String = ""
    val viewModel: PlanRenewalViewModel = planRenewalViewModel
    var plans: List<TileRadioComponent> = plans

    // one extra row for the header
    override fun getItemCount(): Int {
        return plans.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        if(position == 0) {
            return R.layout.layout_header
        }
        return R.layout.layout_renewal_plan
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Row 0 is the header, so adapter position 2 maps to plans[1]; the index is used only in
        // the plan branch.
        val planPosition = position -1

        if(holder is PlanViewHolder) {
            val planTileComponent = plans[planPosition]
            val binding = holder.binding
            GlideUtils.getViewRequestManager(binding.icon).load(planTileComponent.data?.image?.url).into(binding.icon)

            val view = binding.root
            val planTileComponentItem = plans[planPosition]
            val descriptionView = view.findViewById<TextView>(R.id.plan_details)
            val listView = view.findViewById<RecyclerView>(R.id.plan_details_list)

            // The nested adapter is installed in onCreateViewHolder for plan rows. Its data is
            // replaced only when the plan has expanded details.
            if(listView.adapter != null && listView.adapter is PlanInfoAdapter) {
                val details = planTileComponentItem.data?.cardAction?.expanded?.details
                if(details != null) {
                    val adapter = listView?.adapter as PlanInfoAdapter
                    adapter.infos = details.toMutableList()
                    adapter.notifyDataSetChanged()
                }
            }

            // Sets the collapsed text; PlanClickListener switches to the expanded text when the
            // list opens.
            descriptionView.text = planTileComponentItem.data?.cardAction?.collapsed?.bottomText

            // A new listener on each bind ties the toggle to this row's list, text view and
            // component.
            descriptionView.setOnClickListener(PlanClickListener(0, listView, descriptionView, planTileComponentItem))

            val selectionButtonView = view.findViewById<ImageView>(R.id.plan_selection_button)
            // When radio is null, the button keeps whatever background it already had.
            val radio = plans[planPosition].data?.radio
            if(radio != null) {
                if(radio.isChecked) {
                    selectionButtonView.setBackgroundResource(R.drawable.ic_plan_checked)
                } else {
                    selectionButtonView.setBackgroundResource(R.drawable.ic_plan_un_checked)
                }
            }

            // The listener captures the plan index, not the adapter position.
            selectionButtonView.setOnClickListener(PlanSelectionClickListener(this, planPosition))

        } else if(holder is HeaderViewHolder) {
            holder.binding.contentText.text = headerText
        }
    }

    /**
     * For plan cards, the nested list gets a vertical LinearLayoutManager and an empty
     * PlanInfoAdapter here, once per holder, so later binds only swap its data.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        if(viewType == R.layout.layout_renewal_plan) {
            val view = binding.root
            val listView = view.findViewById<RecyclerView>(R.id.plan_details_list)
            val list = ArrayList<ExpandableCard.Action.Details>()
            val adapter = PlanInfoAdapter(list)
            val layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
            listView!!.layoutManager = layoutManager
            listView!!.adapter = adapter
        }

        // The header layout inflates to SingleTextBaseBinding; any other layout is cast to
        // ImageBindingBase.
        if(binding is SingleTextBaseBinding) {
            return HeaderViewHolder(binding)
        } else {
            return PlanViewHolder(binding as ImageBindingBase)
        }
    }

    inner class HeaderViewHolder(val binding: SingleTextBaseBinding): RecyclerView.ViewHolder(binding.root)
    inner class PlanViewHolder(val binding: ImageBindingBase): RecyclerView.ViewHolder(binding.root)
}
