/*
 * Binds an ActionComponent into a titled vertical card list with an optional horizontal explore
 * strip. createBinding checks four views and keeps three of them in the ListBinding. bind sets the
 * title and uses the first header component to decide whether to show the explore strip, then
 * fills the main list. Each section gets its own component adapter built from the shared
 * QuiltDelegate.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.wadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.adapter2.DelegateViewHolder.BindingViewHolder
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.compose.ui.text.style.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.cards2.ImageTitleCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.configureRecycler
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.components.ActionComponent
import databinding.ListBinding
import quilt.ui.CardSpacingDecoration

internal class ListDelegate(
    private val delegate: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.quilt_wgt_list

    override fun matchesItem(item: Any): Boolean {
        return item is ActionComponent
    }

    override fun createBinding(view: View): ViewBinding {
        // look up each required view, reporting the first missing one
        var missingId = R.id.divider
        // The divider only has to exist; it is not passed to ListBinding. missingId moves ahead of
        // each lookup, so the exception names the first view not found.
        if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
            missingId = R.id.rv
            val rv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv)
            if (rv != null) {
                missingId = R.id.sectionExplore
                val sectionExplore = ViewBindings.findChildViewById<RecyclerView>(view, R.id.sectionExplore)
                if (sectionExplore != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    if (title != null) {
                        return ListBinding(
                            view as ConstraintLayout,
                            rv,
                            sectionExplore,
                            title
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        item as ActionComponent

        //Explore Section
        val exploreAdapter = m_2.componentAdapter(delegate, null)
        val binding = (holder as BindingViewHolder<*>).binding as ListBinding

        //bind title header
        binding.title.run {
            text = item.header?.title
            // A null title and an empty title both hide the view.
            visibility = if (item.header?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        //check if explore header component exists
        binding.sectionExplore.visibility = View.GONE
        // The strip is hidden on every bind, so a reused holder does not keep showing an earlier
        // item's strip. The first header component must be an ImageTitleCard or null for this cast
        // to succeed. An empty or null list yields null, which leaves the strip hidden.
        val exploreCard =
            item.header?.components?.getOrNull(0) as ImageTitleCard?
        if (exploreCard?.action?.type == "deeplink") {
            binding.sectionExplore.run {
                visibility = View.VISIBLE
                // The strip uses a reversed horizontal layout. Its adapter receives every header
                // component, not just the first card that was checked.
                layoutManager =
                    LinearLayoutManager(holder.context, LinearLayoutManager.HORIZONTAL, true)
                exploreAdapter.setData(item.header?.components!!)
                this.adapter = exploreAdapter
            }
        }

        //ListSection
        val adapter = m_2.componentAdapter(delegate, null)
        binding.rv.run {
            configureRecycler()
            addItemDecoration(CardSpacingDecoration())

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            this.adapter = adapter
        }

        // If components is null, the list adapter stays empty; the explore strip is not affected.
        item.components?.let { adapter.setData(it) }
    }
}
