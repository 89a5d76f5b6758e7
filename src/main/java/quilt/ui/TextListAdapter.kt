/*
 * Shows a list of plain strings, one per row, each in the subtitle of a
 * layout_quilt_component_tile_text2 row. TileCardAdapter creates one of these for each highlighted
 * card's texts.
 */
package quilt.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import databinding.LayoutTileText2Binding
import androidx.viewbinding.ViewBindings

class TextListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<String> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TextViewHolder
        items[position].let { string ->
            holder.binding.apply {
                // The subtitle is made visible on every bind, so one hidden on a recycled view
                // shows again.
                subtitle.visibility = View.VISIBLE
                subtitle.text = string
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_quilt_component_tile_text2, parent, false)
        // The root must be a LinearLayout; it is passed twice to LayoutTileText2Binding.
        val layout = view as LinearLayout
        // id of the child looked up last, reported when it is missing
        var missingId = zendesk.support.R.id.subtitle
        val subtitle = ViewBindings.findChildViewById<TextView>(view, zendesk.support.R.id.subtitle)
        if (subtitle != null) {
            missingId = zendesk.core.R.id.title
            // The title view must exist, although only the subtitle is kept in the binding.
            if (ViewBindings.findChildViewById<TextView>(view, zendesk.core.R.id.title) != null) {
                val binding = LayoutTileText2Binding(layout, layout, subtitle)
                return TextViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class TextViewHolder(val binding: LayoutTileText2Binding) : RecyclerView.ViewHolder(binding.root)
}
