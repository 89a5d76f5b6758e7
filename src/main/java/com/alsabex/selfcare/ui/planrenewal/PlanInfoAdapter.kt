/*
 * Lists a plan's expanded detail entries and binds each one into the plan info item layout through
 * a generic data-binding holder. PlanRenewalAdapter creates one of these per plan row with an
 * empty list, then on each bind replaces infos and calls notifyDataSetChanged.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.cards.ExpandableCard
import com.alsabex.selfcare.R
import ui.widgets.DataBindingViewHolder

class PlanInfoAdapter(infos: ArrayList<ExpandableCard.Action.Details>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
 /**
  * Replacing this list does not refresh the view; the caller must notify.
  */
 var infos: List<ExpandableCard.Action.Details> = infos

 override fun getItemCount(): Int {
  return infos.size
 }

 override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
  // 2 is the binding variable id of the plan info item
  (holder as DataBindingViewHolder).binding.setVariable(2, infos[position])
 }

 override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
  val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.layout_plan_info_item, parent, false)
  return DataBindingViewHolder(binding)
 }
}
