/*
 * Shows delivery time slots in the shared KYC list fragment. createAdapter wraps the supplied
 * slots in a SlotAdapter whose callback is one lazily built DeliverySlotSelectionHandler. Each row
 * binds a slot's title, time and a price label. Clicks go through a DeliverySlotClickListener that
 * carries the adapter, the slot and its index.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import binding.LayoutDeliveryTimeSlotBinding
import ui.widgets.BindingItemHolder
import ui.widgets.ItemAdapter

class SphereDeliverySlotBottomSheet: BaseKycTimingsListFragment<DeliverySlot>() {

    override fun createAdapter(
        items: ArrayList<DeliverySlot>
    ): RecyclerView.Adapter<*> {
        // The same handler instance is passed to every adapter this fragment builds.
        return SlotAdapter(callbackLazy.value).also {
            it.items = items
            it.notifyDataSetChanged()
        }
    }
    override fun getTitleRes() = R.string.email_kyc_time_slot

    private val callbackLazy = lazy(LazyThreadSafetyMode.NONE) {
        DeliverySlotSelectionHandler(this)
    }

    class SlotAdapter(val callback: (DeliverySlot, Int) -> Unit):
        ItemAdapter<DeliverySlot>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingItemHolder<*, *> =
            LayoutInflater.from(parent.context).let { inflater ->
                LayoutDeliveryTimeSlotBinding.inflate(inflater, parent, false)
            }.let { binding -> SlotViewHolder(binding) }

        inner class SlotViewHolder(binding: LayoutDeliveryTimeSlotBinding):
            BindingItemHolder<LayoutDeliveryTimeSlotBinding, DeliverySlot>(binding){
            override fun bind(index: Int, item: DeliverySlot) {
                binding.apply {
                    title.text = item.displayText
                    time.text = item.displayTime
                    date.text = item.fullDateTime
                    root.setOnClickListener(DeliverySlotClickListener(this@SlotAdapter, item, index))
                    // The value set here replaces the fullDateTime written above, so the date view
                    // always ends up showing a price label.
                    date.text = root.context.let {
                        when {
                            // isSpecial is checked first. A special slot shows the express text
                            // even when its cost is 0. A non-special slot with cost 5 shows the
                            // priced text, and one with cost 0 shows the plain available text.
                            item.isSpecial -> it.getString(R.string.email_kyc_delivery_express, item.cost)
                            (item.cost > 0) -> it.getString(R.string.email_kyc_delivery_available_priced, item.cost)
                            else -> it.getString(R.string.email_kyc_delivery_available)
                        }
                    }

                    // Comma-separated display text is split between subtitle and title
                    if(item.displayText?.contains(",")!!){
                        // For "Morning, Today" the subtitle becomes "Morning" and the title
                        // becomes " Today", keeping the leading space. Any segments after the
                        // second are dropped.
                        subtitle.text = item.displayText.split(",")[0]
                        title.text = item.displayText.split(",")[1]
                    }
                }
            }
        }
    }
}
