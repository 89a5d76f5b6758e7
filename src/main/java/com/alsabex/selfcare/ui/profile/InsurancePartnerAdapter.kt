/*
 * Shows a list of insurance partners in a RecyclerView. Each row puts a partner's title and
 * substitle into a ThreeTextBinding and wires a ClickHandler that receives the partner and the
 * shared ProfileViewModel. The layout resource id doubles as the view type, so getItemViewType
 * decides what onCreateViewHolder inflates.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.dailypack.ClickHandler
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import app.binding.ThreeTextBinding
import insurance3.InsurancePoliciesAndPartnersModel

class InsurancePartnerAdapter(val context: Context,
                              val partners : List<InsurancePoliciesAndPartnersModel.Data.Partner?>,
                              val viewModel: ProfileViewModel)
    :RecyclerView.Adapter<InsurancePartnerAdapter.InsurancePartnerViewHolder>(){

    class InsurancePartnerViewHolder(val binding: ThreeTextBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            val viewType = 0
        }
    }

    override fun getItemCount() = partners.size

    /**
     * Returning the layout id as the view type lets onCreateViewHolder pass viewType straight to
     * the inflater, and every position gets the same layout.
     */
    override fun getItemViewType(position: Int) = R.layout.layout_insurance_partner

    override fun onBindViewHolder(holder: InsurancePartnerViewHolder, position: Int) {
        val binding = holder.binding
        val item = partners[position]
        binding.thirdText.text = item?.title
        binding.secondText.text = item?.substitle
        // A null entry leaves both texts empty and still gets a handler, which then carries null.
        binding.firstText.setOnClickListener(ClickHandler(2,
                item, //InsurancePoliciesAndPartnersModel.Data.Partner
                viewModel))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsurancePartnerViewHolder {
        return InsurancePartnerViewHolder(
                DataBindingUtil.inflate(LayoutInflater.from(context), viewType, parent, false, null))
    }

}
