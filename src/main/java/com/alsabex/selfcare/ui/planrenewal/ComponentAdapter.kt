/*
 * Renders a mixed list of components, choosing a layout for each item by its runtime class and
 * binding the component into that layout as a data-binding variable. As in the other adapters
 * here, the view type is the layout id, so onCreateViewHolder inflates it directly and every row
 * gets the same generic DataBindingViewHolder.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalTileComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileOneLinerComponent
import ui.widgets.DataBindingViewHolder

class ComponentAdapter(components: ArrayList<AbsComponent>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val components: List<AbsComponent> = components

    override fun getItemCount(): Int {
        return components.size
    }

    /**
     * Only one-liner and horizontal tiles have their own layouts; any other component type falls
     * back to the header layout.
     */
    override fun getItemViewType(position: Int): Int {
        val component = components[position]
        if(component is TileOneLinerComponent) {
            return R.layout.layout_tile_one_liner
        } else if(component is TileHorizontalTileComponent) {
            return R.layout.layout_tile_horizontal_title
        }
        return R.layout.layout_header
    }

    /**
     * setVariable returns false, instead of failing, when the inflated layout declares no variable
     * with that id.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 1 is the binding variable id of the component layouts
        (holder as DataBindingViewHolder).binding.setVariable(1, components[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        return DataBindingViewHolder(binding)
    }
}
