/*
 * Shows a flat list of title rows in a RecyclerView, using one of three layouts per item: bold
 * text, caption text, or an icon with text. getItemViewType maps each item to a view type,
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder passes the item to
 * its holder, which casts it back to the subclass it expects. Callers fill the public items list
 * and the two section bounds; SpacingDecoration reads the bounds.
 */
package com.alsabex.selfcare.v2.dashboard.etc.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager

/**
 * provider is invoked on every icon bind, so a fresh CircleRequestManager is fetched each time
 * rather than held by the adapter.
 */
class DashboardItemAdapter(
    val provider: () -> CircleRequestManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VT_BOLD = 0
        private const val VT_ICON = 1
        private const val VT_CAPTION = 2
    }

    /**
     * For IconItem, subtitle is what gets passed to load for the icon image, not shown as text;
     * BoldItem always passes null.
     */
    sealed class ListItem(val title: String, val subtitle: String?) {
        class IconItem(title: String, subtitle: String?) : ListItem(title, subtitle)
        /**
         * bold only picks the layout: true gives the bold layout, false the caption layout, and
         * TextViewHolder binds both the same way.
         */
        class BoldItem(title: String, val bold: Boolean) : ListItem(title, null)
    }

    val items = ArrayList<ListItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when needs no else because ListItem is sealed; for example, BoldItem with bold false
        // gives VT_CAPTION (2).
        return when (val item = items[position]) {
            is ListItem.BoldItem -> if (item.bold) VT_BOLD else VT_CAPTION
            is ListItem.IconItem -> VT_ICON
        }
    }

    /**
     * The unchecked cast holds because every holder created below extends
     * BaseViewHolder<ListItem>.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<ListItem>).bindItem(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VT_BOLD -> TextViewHolder(inflater.inflate(R.layout.item_body2_bold, parent, false))
            VT_ICON -> IconViewHolder(inflater.inflate(R.layout.item_body2_with_icon_24dp, parent, false))
            VT_CAPTION -> TextViewHolder(inflater.inflate(R.layout.item_caption, parent, false))

            else -> throw RuntimeException("not a valid viewType")
        }
    }

    /**
     * Adapter positions read by SpacingDecoration: rows up to topSectionEnd and from
     * bottomSectionStart get top spacing. Both start at 0, so until they are set every row after
     * position 0 qualifies.
     */
    var bottomSectionStart = 0
    var topSectionEnd = 0

    abstract class BaseViewHolder<T : ListItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bindItem(item: T)
    }

    inner class IconViewHolder(itemView: View) : BaseViewHolder<ListItem>(itemView) {

        val icon = itemView.findViewById<ImageView>(R.id.ivIcon)
        val text = itemView.findViewById<TextView>(R.id.text1)

        override fun bindItem(item: ListItem) {
            // This cast holds only while the view type mapping sends IconItem, and nothing else,
            // to this holder.
            val itemModel = item as ListItem.IconItem
            provider().load(itemModel.subtitle).into(icon)
            text.text = itemModel.title
        }

    }

    inner class TextViewHolder(itemView: View) : BaseViewHolder<ListItem>(itemView) {

        /**
         * The bold and caption layouts must have a TextView as their root view, or this cast
         * throws when the holder is created.
         */
        val textView = itemView as TextView

        override fun bindItem(item: ListItem) {
            val itemModel = item as ListItem.BoldItem
            textView.text = itemModel.title
        }

    }

}
