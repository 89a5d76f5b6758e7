/*
 * Binds a HeaderComponent into a card with a two-column peek grid, a two-column full grid and a
 * horizontal header row. The adapter instance is itself the VisibilityListener handed to the
 * header row's adapter. It keeps one shared field pointing at the full grid, so expand and
 * collapse act on that grid. The peek grid gets the first two children, or all of them when the
 * first header card's action type is "deeplink"; the full grid gets the children after the second.
 * The height sent to the delegate is that of the full grid itself.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.wadapters

import android.view.View
import android.widget.TextView
import androidx.compose.ui.text.style.m_2
import androidx.compose.ui.text.style.o_2
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.cards2.Card2 as Component
import app.cards2.ExpandableCard
import databinding.GridMaxTwoBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.components.HeaderComponent
import androidx.viewbinding.ViewBindings

class GridMaxTwoExpandableWidgetAdapter(
    private val delegate: QuiltDelegate
) : BindingDelegate(), VisibilityListener {
    override val layoutId = R.layout.quilt_wgt_grid_max_two_expandable
    /**
     * Set to the full recycler of the most recent bind; onVisibilityChanged acts only on that one and does
     * nothing before the first bind.
     */
    private var peekList: RecyclerView? = null

    /**
     * With hasOnPause the grid expands without sending a height. Otherwise its height is sent from
     * the expand callback, and collapse sends the negative value.
     */
    override fun onVisibilityChanged(isVisible: Boolean,hasOnPause: Boolean) {
        if (isVisible) {
            peekList?.let {
                when(hasOnPause){
                    true -> o_2.expand(it) {}
                    false -> o_2.expand(it) { delegate.emitStatusCode(it.height) }}
            }
        } else
            peekList?.let {
                o_2.collapse(it) {
                    delegate.emitStatusCode(0 - it.height)
                }
            }

    }

    override fun matchesItem(item: Any) =
        item is HeaderComponent

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val headerComponent = item as HeaderComponent
        ((holder as DelegateViewHolder.BindingViewHolder<*>).binding as GridMaxTwoBinding).apply {
            val headerTitle = headerComponent.header?.title
            this.title.text = headerTitle

            val collapseExpandAdapter = m_2.componentAdapter(delegate, this@GridMaxTwoExpandableWidgetAdapter)
            // The header row is horizontal with reverseLayout true, so its items are laid out from
            // the end of the row.
            val layoutManager =
                LinearLayoutManager(holder.context, LinearLayoutManager.HORIZONTAL, true)

            this.sectionExpander.apply {
                this.layoutManager = layoutManager
                // Header components must be non-null or the !! throws a NullPointerException; data
                // is set before the adapter is attached.
                collapseExpandAdapter.setData(headerComponent.header?.components!!)
                adapter = collapseExpandAdapter
            }
            // Children must be non-null for the same reason, so the null-safe let further down
            // never sees null.
            val childList = headerComponent.components!!
            this.sectionExpander.visibility = View.VISIBLE
            // With two children or fewer the expander is hidden, unless the first header card has
            // a "deeplink" action. That card must be an ExpandableCard, or the cast fails.
            if (childList.size <= 2) {
                this.sectionExpander.visibility = View.GONE
                headerComponent.header?.components?.getOrNull(0)?.run {
                    if ((this as ExpandableCard).action?.type == "deeplink") {
                        sectionExpander.visibility = View.VISIBLE
                    }
                }
            }

            //Peek component
            headerComponent.components?.let { childComponents ->
                val recycler = this.peekRecycler
                val adapter = m_2.componentAdapter(delegate, null)
                val manager = GridLayoutManager(recycler.context, 2)
                recycler.apply {
                    this.layoutManager = manager
                    recycler.adapter = adapter
                    isNestedScrollingEnabled = false
                }
                // If the header has no components, the run block is skipped and the peek grid gets
                // no data on this bind.
                headerComponent.header?.components?.getOrNull(0)?.run {
                    if ((this as ExpandableCard).action?.type == "deeplink") {
                        // take(size) passes every child: with five children a deeplink card shows
                        // all five here, while the full grid below still gets the last three.
                        adapter.setData(childComponents.take(childComponents.size))
                    } else {
                        adapter.setData(childComponents.take(2))
                    }
                }

                //Full Component
                val recyclerFull = this.fullRecycler
                val adapterFull = m_2.componentAdapter(delegate, null)
                val managerfull = GridLayoutManager(recyclerFull.context, 2)

                recyclerFull.apply {
                    this.layoutManager = managerfull
                    recyclerFull.adapter = adapterFull
                    recyclerFull.isNestedScrollingEnabled = false
                }

                // Set only after the grid is configured; onVisibilityChanged reads it from then
                // on.
                peekList = recyclerFull

                // For five children the full grid gets indices 2 to 4; two or fewer give it an
                // empty list.
                if(childComponents.size <= 2){
                    adapterFull.setData(emptyList<Component>())
                }else {
                    adapterFull.setData(childComponents.subList(2, childComponents.size))
                }
            }
        }
    }

    // Binds the layout's views, failing with the id of the first one that is missing
    override fun createBinding(view: View): GridMaxTwoBinding {
        // Uses the same id tracking as the addon card, so the exception names the first missing
        // view.
        var id = R.id.barrier
        if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrier) != null) {
            id = R.id.fullRecycler
            val fullRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.fullRecycler)
            if (fullRecycler != null) {
                id = R.id.peekRecycler
                val peekRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.peekRecycler)
                if (peekRecycler != null) {
                    val layout = view as ConstraintLayout
                    id = R.id.sectionExpander
                    val sectionExpander =
                        ViewBindings.findChildViewById<RecyclerView>(view, R.id.sectionExpander)
                    if (sectionExpander != null) {
                        id = R.id.title
                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                        if (title != null) {
                            // Here the root layout fills a single constructor argument, ahead of
                            // the two grids.
                            return GridMaxTwoBinding(layout, fullRecycler, peekRecycler, sectionExpander, title)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
