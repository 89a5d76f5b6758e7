/*
 * Shows a list of tile components in a RecyclerView. getItemViewType maps each component class to
 * a number from 0 to 3, and onCreateViewHolder builds the matching tile view for that number.
 * onBindViewHolder hands the component and the adapter's single ActionListener to that view's
 * bindComponent. The two number mappings must stay identical, or a component would be bound to the
 * wrong kind of view.
 */
package velrivel.tiles

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.velrivel.view.ComponentView
import app.velrivel.view.TileActionIconRightView
import app.velrivel.view.TileElevatedCardDetailListView
import app.velrivel.view.TileElevatedCardImageView
import app.velrivel.view.TileImageView
import analytics3.ActionListener
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileActionIconRightComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardDetailListComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardImageComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageComponent

class ComponentAdapter(private val callback: ActionListener) :
    RecyclerView.Adapter<ComponentAdapter.ComponentViewHolder>() {
    /**
     * Assigning a new list does not refresh the view by itself, because the setter is the default
     * one, so the caller must notify the adapter after replacing it.
     */
    var components: List<AbsComponent> = emptyList<AbsComponent>()

    override fun getItemCount() = components.size

    override fun getItemViewType(i: Int): Int {
        val component = components[i]
        // `is` checks run in order and the first match wins. Any other component type throws here,
        // before a holder is created.
        return when (component) {
            is TileImageComponent -> 0
            is TileElevatedCardDetailListComponent -> 1
            is TileElevatedCardImageComponent -> 2
            is TileActionIconRightComponent -> 3
            else -> throw UnsupportedOperationException("I don't know how to handle this type yet" + components[i])
        }
    }

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        val component = components[position]
        // Every row receives the same callback, so actions from all tiles reach one listener.
        holder.tileView.bindComponent(component,callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder {
        // The else branch is reached only if a view type outside 0 to 3 arrives, which
        // getItemViewType never returns.
        return when (viewType) {
            0 ->ComponentViewHolder(TileImageView(parent.context))
            1 -> ComponentViewHolder(TileElevatedCardDetailListView(parent.context))
            2 -> ComponentViewHolder(TileElevatedCardImageView(parent.context))
            3 -> ComponentViewHolder(TileActionIconRightView(parent.context))
            else -> throw UnsupportedOperationException("this is just a fallback from getItemViewType()")

        }
    }

    inner class ComponentViewHolder(view: View) : RecyclerView.ViewHolder(view){
        /**
         * Each view created in onCreateViewHolder must implement ComponentView, or this cast
         * throws.
         */
        val tileView = view as ComponentView
        init {
            // The views are constructed from a context alone, so they get layout params here. Each
            // row fills the parent's width and wraps its content's height.
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
