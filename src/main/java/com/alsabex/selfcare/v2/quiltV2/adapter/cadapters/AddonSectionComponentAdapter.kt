/*
 * Renders a SectionCard as a titled section with an optional disclaimer, an optional horizontal
 * legend list and a grid of the card's visible items. bind fills the header parts from
 * sectionHeader. It then builds one adapter from m_2.componentAdapter for the legend and another
 * for the grid, and both get the same QuiltDelegate. createBinding checks the required child views
 * one at a time and fails with the resource name of the first one missing.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards2.HeaderCard
import app.cards2.SectionCard
import com.alsabex.selfcare.R
import androidx.compose.ui.text.style.m_2
import com.alsabex.selfcare.v2.quiltV2.adapter.findChildViewById
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.AddonSectionBinding
import androidx.viewbinding.ViewBinding

class AddonSectionComponentAdapter(val viewModel: QuiltDelegate) : BindingDelegate() {

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.quilt_comp_addon_section

    override fun matchesItem(item: Any): Boolean {
        return item is SectionCard
    }

    /**
     * Every call creates new adapters for the legend and the grid instead of reusing the ones
     * already attached.
     */
    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingViewHolder<AddonSectionBinding>
        item as SectionCard
        val viewModel: QuiltDelegate = viewModel

        // When data or sectionHeader is null, the title, disclaimer and legend are left untouched.
        item.data?.sectionHeader?.also { content ->
            with(holder.binding) {
                title.text = content.title
                // The disclaimer is shown whenever the text is non-null, so an empty string still
                // makes the view visible.
                disclaimer.run {
                    content.disclaimer?.also {
                        text = it
                        isVisible = true
                    } ?: run {
                        isVisible = false
                    }
                }

                legend.run {
                    content.legend?.also {
                        val adapter = m_2.componentAdapter(viewModel, null)

                        // The legend entries are laid out in a single horizontal row.
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        adapter.setData(it)
                        setAdapter(adapter)
                        isVisible = true
                    } ?: run {
                        isVisible = false
                    }
                }
            }
        }

        item.data?.visibleItems?.also { tileGroups ->
            val adapter = m_2.componentAdapter(viewModel, null)
            val firstItem = tileGroups.firstOrNull()
            // The column count is decided by the first item alone. For example, a HeaderCard first
            // gives 1 column, while any other type or an empty list (firstOrNull returns null)
            // gives 2 columns.
            val numColumns = when (firstItem) {
                is HeaderCard -> 1
                else -> 2
            }

            with(holder.binding.recycler) {
                layoutManager = GridLayoutManager(context, numColumns)
                this.adapter = adapter
                // Nested scrolling is off so the grid does not scroll on its own inside the
                // surrounding list.
                isNestedScrollingEnabled = false
            }

            adapter.setData(tileGroups)
        }
    }

    override fun createBinding(view: View): ViewBinding {
        // id follows the view currently being checked, so the exception names the first missing
        // one; if legend is absent, the message shows R.id.legend.
        var id = R.id.disclaimer
        val disclaimer = findChildViewById(R.id.disclaimer, view) as TextView?
        if (disclaimer != null) {
            id = R.id.legend
            val legend = findChildViewById(R.id.legend, view) as RecyclerView?
            if (legend != null) {
                id = R.id.recycler
                val recycler = findChildViewById(R.id.recycler, view) as RecyclerView?
                if (recycler != null) {
                    // The root must be a LinearLayout, or this cast throws.
                    val layout = view as LinearLayout
                    id = R.id.title
                    val title = findChildViewById(R.id.title, view) as TextView?
                    if (title != null) {
                        return AddonSectionBinding(layout, disclaimer, legend, recycler, title)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
