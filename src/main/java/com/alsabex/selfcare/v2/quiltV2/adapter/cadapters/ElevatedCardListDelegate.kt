/*
 * Shows a TileElevatedCardListComponent as a vertical nested RecyclerView. Each bind builds a
 * fresh TileCardAdapter tied to the shared QuiltDelegate, attaches it with a new
 * LinearLayoutManager, and fills it with the component's details.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import quilt.ui.TileCardAdapter
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileElevatedCardListComponent
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.ElevatedCardListBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder

class ElevatedCardListDelegate(val viewModel: QuiltDelegate) :
    BindingDelegate() {

    override val layoutId: Int
        get() = R.layout.quilt_component_elevated_card_list

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val viewHolder = holder as DelegateViewHolder.BindingViewHolder<*>
        val layoutData = item as TileElevatedCardListComponent

        // When data or details is null, nothing is set, so the nested list keeps whatever adapter
        // it already had.
        layoutData.data?.details?.let {
            val adapter = TileCardAdapter(viewModel)
            val binding = viewHolder.binding as ElevatedCardListBinding
            binding.detailsRecycler.apply {
                layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
                this.adapter = adapter
            }

            // Items are assigned after the adapter is attached, and notifyDataSetChanged then
            // makes the list lay out the new contents.
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
    }

    override fun createBinding(view: View): androidx.viewbinding.ViewBinding = ElevatedCardListBinding.bind(view)

    override fun matchesItem(item: Any): Boolean = item is TileElevatedCardListComponent
}
