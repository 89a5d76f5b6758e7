/*
 * Shows explore widgets as icon-and-title rows in a RecyclerView. Each bound row gets a
 * ClickHandler with code 0, which hands the row's possibly-null item back to itemClickCallback.
 */
package app.explore.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.model.ExploreComponentData
import app.home.model.WidgetModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils

internal class ExploreWidgetAdapter(
    val items: List<WidgetModel.WidgetComponentModel<ExploreComponentData>?>,
    val itemClickCallback: ItemClickListener
): RecyclerView.Adapter<ExploreWidgetAdapter.ExploreWidgetViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(item: WidgetModel.WidgetComponentModel<ExploreComponentData>?)
    }

    override fun getItemCount(): Int = items.size

    /**
     * A null item or missing data gives a null title and a null Glide model, and events_icon is
     * set as the placeholder.
     */
    override fun onBindViewHolder(holder: ExploreWidgetViewHolder, position: Int) {
        val item = items[position]
        val requestManager = GlideUtils.getViewRequestManager(holder.icon)
        requestManager.load(item?.data?.icon).placeholder(R.drawable.events_icon).into(holder.icon)
        holder.title.text = item?.data?.title
        // A fresh listener is made on each bind, so a recycled view reports the item it was last
        // bound to.
        holder.itemView.setOnClickListener((ClickHandler(0, this, item)))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int): ExploreWidgetViewHolder {
        return ExploreWidgetViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_explore_widget, parent, false)
        )
    }

    /**
     * Looks up the icon and title views once per inflated row, so binding does not search the view
     * tree again.
     */
    internal inner class ExploreWidgetViewHolder(view: View): RecyclerView.ViewHolder(view) {

        val icon: ImageView = view.findViewById(R.id.ivExploreIcon)
        val title: TextView = view.findViewById(R.id.tvExploreTitle)
    }
}
