/*
 * Renders a TileDetailsComponent as a card with a vertical list of details above a vertical list
 * of buttons. The details go into a new DetailsAdapter built with the QuiltDelegate. The buttons
 * go into a new adapter from m_2.componentAdapter. Both recyclers get fresh adapters and layout
 * managers on every bind.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.cards2.TileDetailsComponent
import com.alsabex.selfcare.R
import androidx.compose.ui.text.style.m_2
import com.alsabex.selfcare.v2.quiltV2.adapter.setVisible
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.ElevatedCardListBinding
import quilt.ui.DetailsAdapter
import androidx.viewbinding.ViewBinding

class ElevatedCardListComponentAdapter(val viewModel: QuiltDelegate) : BindingDelegate() {
    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.quilt_component_elevated_card_list

    override fun matchesItem(item: Any): Boolean {
        return item is TileDetailsComponent
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingViewHolder<ElevatedCardListBinding>
        item as TileDetailsComponent
        val viewModel: QuiltDelegate = viewModel
        val data: TileDetailsComponent.Data? = item.data
        val binding: ElevatedCardListBinding = holder.binding
        // The details list is cleared when data or details is null.
        if (data?.details == null) binding.detailsRecycler.adapter = null
        data?.details?.let { details ->
            val adapter = DetailsAdapter(viewModel)
            binding.detailsRecycler.apply {
                layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
                this.adapter = adapter
            }

            // The items are replaced wholesale, and notifyDataSetChanged then redraws every row.
            adapter.items = details
            adapter.notifyDataSetChanged()
        }

        // This adapter is created even when data is null, in which case it is never attached.
        val buttonAdatper = m_2.componentAdapter(viewModel, null)

        // A null data clears the buttons adapter and hides the recycler.
        if (item.data == null) {
            binding.buttonsRecycler.adapter = null
            setVisible(binding.buttonsRecycler, false)
        }

        item.data?.let { buttonsData ->
            binding.buttonsRecycler.apply {
                layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.VERTICAL, false)
                this.adapter = buttonAdatper
                // The buttons recycler is visible only when buttons has at least one entry. For
                // null or empty buttons it still gets the adapter but stays hidden.
                setVisible(this, !buttonsData.buttons.isNullOrEmpty())
            }
            // setData runs only for a non-null list, so null buttons leave the new adapter without
            // data.
            buttonsData.buttons?.let(buttonAdatper::setData)
        }
    }

    override fun createBinding(view: View): ViewBinding {
        return ElevatedCardListBinding.bind(view)
    }
}
