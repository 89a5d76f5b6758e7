/*
 * Shows a list of delivery reasons inside the shared KYC list fragment. The base class supplies
 * the items to createAdapter, which wraps them in a ReasonAdapter. Every adapter it builds uses
 * the same lazily built DeliveryReasonSelectionHandler as its callback. Each bound row gets a
 * DeliveryReasonClickListener that holds the adapter, the item and the row index.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import binding.LayoutDeliveryReasonBinding
import ui.widgets.BindingItemHolder
import ui.widgets.ItemAdapter

class SphereDeliveryReasonsBottomSheet: BaseKycTimingsListFragment<DeliveryReason>() {
    override fun createAdapter(
        items: ArrayList<DeliveryReason>
    ): RecyclerView.Adapter<*> {
        // The handler is created on the first call and then reused. NONE mode skips locking, so it
        // should only be read on one thread.
        return ReasonAdapter(callbackLazy.value).also {
            it.items = items
            // Forces a full redraw after the whole list has been replaced.
            it.notifyDataSetChanged()
        }
    }
    override fun getTitleRes() = R.string.email_kyc_time_slot

    private val callbackLazy = lazy(LazyThreadSafetyMode.NONE) {
        DeliveryReasonSelectionHandler(this)
    }

    class ReasonAdapter(val callback: (DeliveryReason, Int) -> Unit):
        ItemAdapter<DeliveryReason>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingItemHolder<*, *> =
            LayoutInflater.from(parent.context).let { inflater ->
                LayoutDeliveryReasonBinding.inflate(inflater, parent, false)
            }.let { binding -> ReasonViewHolder(binding) }

        inner class ReasonViewHolder(binding: LayoutDeliveryReasonBinding):
            BindingItemHolder<LayoutDeliveryReasonBinding, DeliveryReason>(binding){
            override fun bind(index: Int, item: DeliveryReason) {
                binding.apply {
                    reason.text = item.label
                    // The index is captured at bind time, so the listener reports the position the
                    // row had when it was last bound.
                    root.setOnClickListener(DeliveryReasonClickListener(this@ReasonAdapter, item, index))
                }
            }
        }
    }
}
