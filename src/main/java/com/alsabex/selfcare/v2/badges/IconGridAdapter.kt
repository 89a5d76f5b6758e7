/*
 * Shows TileIconGrid icons as items with a title, a subtitle, a main image and a corner image, and
 * each item forwards taps to viewDetailListener. The icons list is filled from outside, and
 * whoever changes it must notify the adapter. There is one view type, so every holder here is an
 * IconHolder.
 */
package com.alsabex.selfcare.v2.badges

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileIconGrid
import quest.tracking.QuestTracker

class IconGridAdapter(
    val glideProvider: () -> CircleRequestManager,
    val viewDetailListener: (Any, Int) -> Unit,
    val instrumentation: QuestTracker
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val icons = ArrayList<TileIconGrid.Icon>()

    override fun getItemCount(): Int {
        return icons.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_quilt_component_icon_item, parent, false)
        return IconHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as IconHolder
        val icon = icons[position]
        holder.titleView.text = icon.title
        holder.subtitleView.text = icon.subtitle
        // The provider is called once for each image request rather than being stored by the
        // adapter.
        glideProvider.invoke().load(icon.imageUrl).into(holder.iconImage)
        glideProvider.invoke().load(icon.rightIconUrl).into(holder.iconBadge)
        // A new listener is set on each bind, so a recycled item reports the icon it now shows,
        // not the one it was first bound to.
        holder.itemView.setOnClickListener(
            MultiClickListener(this, icon, holder, 0)
        )
    }

    inner class IconHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconImage: ImageView = view.findViewById(R.id.ivImage)
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val subtitleView: TextView = view.findViewById(R.id.tvSubTitle)
        val iconBadge: ImageView = view.findViewById(R.id.ivIcon)
    }
}
