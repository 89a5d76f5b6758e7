/*
 * Shows voucher items as cards in a RecyclerView. Each card gets its texts and an icon loaded by
 * Glide with a placeholder. Tapping a card stores that voucher as the view model's
 * selectedVoucher. The adapter uses the list it is given as its own list, so the owner changes
 * that list in place and then notifies the adapter.
 */
package com.alsabex.selfcare.v2.vouchers.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideApp
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import app.binding.CardBindingBase
import model.VoucherItem

class VoucherListAdapter(
    val viewModel: VouchersViewModel,
    val vouchers: MutableList<VoucherItem>
) : RecyclerView.Adapter<VoucherListAdapter.VoucherViewHolder>() {

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        // The position must lie within vouchers, so the list must not change without a matching
        // notify call; otherwise this index can go out of range.
        val voucher = vouchers[position]


        holder.binding.apply {
            detail.text = voucher.detail
            subtitle.text = voucher.subtitle
            titleText.text = voucher.title

            card.setOnClickListener {
                viewModel.selectedVoucher.value = voucher
            }

            // Each bind starts a new load into the same recycled icon view, which replaces the
            // image of the card it showed before.
            GlideApp.with(icon)
                .load(voucher.imageUrl)
                .placeholder(R.drawable.ic_tw_voucher_placeholder)
                .into(icon)
        }
    }

    override fun getItemCount() = vouchers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: CardBindingBase =
            DataBindingUtil.inflate(inflater, R.layout.layout_voucher_list_item, parent, false)

        return VoucherViewHolder(binding)
    }

    class VoucherViewHolder(val binding: CardBindingBase) : RecyclerView.ViewHolder(binding.root)
}
