/*
 * RecyclerView adapter that shows each detail row of an elevated card as a detail part and a value
 * part, each with a title and an optional icon. Only the detail icon is clickable, and it hands
 * the click and its detail part to ClickDispatcher. Rows are replaced as a whole by assigning the
 * details list.
 */
package app.velrivel.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import app.movies.search.ClickDispatcher
import app.quilt.ActionIconMap
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardDetailListComponent

class DetailListAdapter(
    val actionTypeController: ActionListener,
) : RecyclerView.Adapter<DetailListAdapter.DetailViewHolder>() {

    /**
     * Assigning a new list does not refresh the rows by itself; the caller must notify the adapter
     * afterwards, as TileElevatedCardDetailListView does.
     */
    var details: List<TileElevatedCardDetailListComponent.Detail> = emptyList()

    override fun getItemCount() = details.size

    /**
     * The holder views are cleared first, then only the parts that are present get written. A
     * null detail, value or icon leaves those holder views empty.
     */
    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        val detailItem = details[position]
        // Recycled holders still carry the text, icons and click listener of the row they showed
        // last, so any of these left in place would appear on a row that lacks them.
        holder.detail.text = null
        holder.detailIcon.setImageDrawable(null)
        holder.detailIcon.setOnClickListener(null)
        holder.value.text = null
        holder.valueIcon.setImageDrawable(null)
        detailItem.detail?.let {
            holder.detail.text = it.title
            it.icon?.let { iconStr ->
                holder.detailIcon.setImageResource(ActionIconMap.ICON_RES_BY_NAME[iconStr] ?: DEFAULT_VALUE)
                holder.detailIcon.setOnClickListener(ClickDispatcher(5, this@DetailListAdapter, it))
            }
        }

        detailItem.value?.let {
            holder.value.text = it.title
            it.icon?.let { iconStr ->
                holder.valueIcon.setImageResource(ActionIconMap.ICON_RES_BY_NAME[iconStr] ?: DEFAULT_VALUE)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_quilt_item_detail, parent, false)
        return DetailViewHolder(view)
    }

    inner class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val detail: TextView = itemView.findViewById(R.id.detail)
        val detailIcon: ImageView = itemView.findViewById(R.id.detailIcon)
        val value: TextView = itemView.findViewById(R.id.value)
        val valueIcon: ImageView = itemView.findViewById(R.id.valueIcon)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
