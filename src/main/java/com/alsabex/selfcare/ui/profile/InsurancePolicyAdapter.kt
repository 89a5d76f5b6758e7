/*
 * Shows insurance policies in a RecyclerView, one TextPairBindingBase row each, with the policy's
 * product name and short state description. Tapping the description sends the policy and the
 * shared ProfileViewModel to a BillsMultiClickListener. As with the partner list, the layout id is
 * used as the view type.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.bills.BillsMultiClickListener
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import app.binding.TextPairBindingBase
import insurance3.InsurancePoliciesAndPartnersModel

class InsurancePolicyAdapter(val context: Context,
                              val policies : List<InsurancePoliciesAndPartnersModel.Data.Policy?>,
                              val viewModel: ProfileViewModel)
    :RecyclerView.Adapter<InsurancePolicyAdapter.InsurancePolicyViewHolder>(){

    class InsurancePolicyViewHolder(val binding: TextPairBindingBase) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            val viewType = 0
        }
    }

    override fun getItemCount() = policies.size

    /**
     * The layout id serves as the view type, so onCreateViewHolder inflates it directly and all
     * rows share one layout.
     */
    override fun getItemViewType(position: Int) = R.layout.layout_insurance_policy

    override fun onBindViewHolder(holder: InsurancePolicyViewHolder, position: Int) {
        val binding = holder.binding
        val item = policies[position]
        binding.firstText.text = item?.product?.name
        binding.secondText.text = item?.shortStateDescription
        // Only the second text is clickable. A null policy or product leaves the name empty, and
        // the listener then receives null.
        binding.secondText.setOnClickListener(BillsMultiClickListener(1,
                item, //InsurancePoliciesAndPartnersModel.Data.Policy
                viewModel))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsurancePolicyViewHolder {
        return InsurancePolicyViewHolder(
                DataBindingUtil.inflate(LayoutInflater.from(context), viewType, parent, false, null))
    }

}
