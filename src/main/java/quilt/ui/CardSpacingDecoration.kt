/*
 * Gives each item rendered by an AddonTileDelegate a left and right inset equal to the
 * btn_padding_vertical dimension, with no top or bottom inset, and leaves every other item with
 * the default offsets.
 */
package quilt.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.DelegateRecyclerAdapter
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.AddonTileDelegate

class CardSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val context = parent.context
        val padding = context.resources.getDimensionPixelSize(R.dimen.btn_padding_vertical)

        // The RecyclerView's adapter must be a DelegateRecyclerAdapter; any other adapter makes
        // this cast throw ClassCastException.
        val adapter = parent.adapter as DelegateRecyclerAdapter
        val position = parent.getChildAdapterPosition(view)
        // The inset is chosen by the delegate object taken from adapter.state.adapters at this
        // index, not by the raw view type.
        val viewType = adapter.state.findAdapterIndex(position)
        val delegate = adapter.state.adapters[viewType]

        when (delegate) {
            is AddonTileDelegate -> {
                outRect.set(padding, 0, padding, 0)
            }
            else -> {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }
}
