/*
 * Binds a TitleCard2 to a text tile whose title and subtitle come from the item's title and
 * description. createBinding uses TileTextBinding.bind, and bind makes each view visible only when
 * its field is non-null.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import app.cards2.TitleCard2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.TileTextBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder

class TileTextDelegate(
    val viewModel: QuiltDelegate,
) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.layout_quilt_component_tile_text

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val viewHolder = holder as DelegateViewHolder.BindingViewHolder<*>
        val layoutData = item as TitleCard2
        val binding = viewHolder.binding as TileTextBinding

        with(layoutData.data) {
            this?.title?.let {
                binding.title.apply {
                    visibility = View.VISIBLE
                    text = it
                }
            }

            // Unlike TileElevatedCardTextDelegate, an empty description still leaves the subtitle
            // visible; a null one leaves the view unchanged.
            this?.description?.let {
                binding.subtitle.apply {
                    visibility = View.VISIBLE
                    this.text = it
                }
            }

        }
    }

    override fun createBinding(view: View): androidx.viewbinding.ViewBinding = TileTextBinding.bind(view)

    override fun matchesItem(item: Any): Boolean = item is TitleCard2
}
