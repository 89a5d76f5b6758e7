package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves the same gap, read from a dimension resource, on every side of each item.
 */
class ItemOffsetDecoration(context: Context, @DimenRes offsetRes: Int) : RecyclerView.ItemDecoration() {

    private val offset: Int = context.resources.getDimensionPixelSize(offsetRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(offset, offset, offset, offset)
    }
}
