/*
 * Binds contact-us items from the ListBackedAdapter's items into a single card row type, which
 * shows the title and subtitle and carries a click listener holding the item and the FaqViewModel.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.bills.BillsMultiClickListener2
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.widgets.ListBackedAdapter
import referral.ticket.OtherItemsItem

/**
 * Adapter for contact-us rows. Every row uses the same layout and holder, and clicks are handed to
 * BillsMultiClickListener2 with the view model.
 */
class ContactUsAdapter2(val viewModel: FaqViewModel) :
    ListBackedAdapter<OtherItemsItem, RecyclerView.ViewHolder>(){

    /**
     * This generic holder contract lets onBindViewHolder pass both the row item and a second
     * object, here the view model, to bind.
     */
    abstract class BaseHolder<T, in K>(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: T, kViewModel : K)
    }

    /**
     * The cast assumes every holder came from onCreateViewHolder, and since viewType is ignored,
     * every row is a ContactUsHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseHolder<OtherItemsItem?, FaqViewModel>).bind(items[position], viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_contact_us_list_layout, parent, false)
        return ContactUsHolder(view)
    }

    inner class ContactUsHolder(view: View): BaseHolder<OtherItemsItem?,FaqViewModel>(view){
        val cardContainer: CardView = view.findViewById(R.id.card_base_container)
        val title : TextView = view.findViewById(R.id.tvTitle)
        val subtitle : TextView = view.findViewById(R.id.tvSubtitle)

        override fun bind(item: OtherItemsItem?,kViewModel : FaqViewModel) {
            // A null item leaves the row's text and click listener untouched, so a recycled holder
            // keeps whatever it showed before.
            if (item != null) {
                title.text = item.title
                subtitle.text = item.subtitle
                // A new BillsMultiClickListener2 with the constant 2 is set on each bind,
                // replacing the listener left by any earlier item.
                cardContainer.setOnClickListener(
                    BillsMultiClickListener2(
                        2,item,kViewModel
                    )
                )
            }
        }
    }
}
