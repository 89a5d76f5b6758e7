/*
 * Binds a FooterComponent into a horizontally paged banner with previous and next buttons. bind
 * builds a component adapter from the shared QuiltDelegate, a horizontal LinearLayoutManager and
 * an indicator decoration, and attaches a PagerSnapHelper so each fling settles on one banner. It
 * then loads the components. The same layout manager and holder are given to both button
 * listeners, and the indicator and both buttons depend on there being more than one component.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.wadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.adapter2.DelegateViewHolder.BindingViewHolder
import android.view.View
import androidx.viewbinding.ViewBindings
import androidx.compose.ui.text.style.m_2
import androidx.compose.ui.text.style.o_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewbinding.ViewBinding
import com.alsabex.selfcare.R
import com.alsabex.selfcare.sweetner.circlesinfinite.view.ClickHandler
import com.alsabex.selfcare.ui.profile.ProfileClickListener
import com.alsabex.selfcare.util.configureRecycler
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import app.components.FooterComponent
import databinding.NotificationBannerBinding
import app.decor.RoundedIndicatorDecoration

internal class NotificationBannerDelegate(
    private val delegate: QuiltDelegate
) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.layout_quilt_widget_notification_banner

    override fun matchesItem(item: Any): Boolean {
        return item is FooterComponent
    }

    override fun createBinding(view: View): ViewBinding {
        // look up each required view, reporting the first missing one
        var missingId = R.id.nextButton
        // missingId is set before each lookup, so the exception names the first view not found.
        // The root must be a MaterialCardView for the cast to succeed.
        val nextButton = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.nextButton)
        if (nextButton != null) {
            missingId = R.id.prevButton
            val prevButton = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.prevButton)
            if (prevButton != null) {
                missingId = R.id.recycler
                val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler)
                if (recycler != null) {
                    return NotificationBannerBinding(view as MaterialCardView,
                        nextButton,
                        prevButton,
                        recycler
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        item as FooterComponent
        holder as BindingViewHolder<*>

        // create the delegate adapter for creating the item views
        val adapter = m_2.componentAdapter(delegate, null)

        holder.context.run {
            // The indicator colors are read from the holder context's resources, and the layout
            // manager below is created with that same context.
            val indicatorDecoration =
                RoundedIndicatorDecoration(
                    resources.getColor(R.color.circlesBlackLight),
                    resources.getColor(R.color.circlesBG_04),
                )
            val notificationLayoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

            val binding = holder.binding as NotificationBannerBinding

            binding.run {
                // configure the recyclerView
                binding.recycler.run {
                    layoutManager = notificationLayoutManager
                    this.adapter = adapter
                    isNestedScrollingEnabled = false

                    // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if the
                    // RecyclerView already has an OnFlingListener. Clearing it first allows a
                    // reused holder to be bound again.
                    onFlingListener = null
                    PagerSnapHelper().attachToRecyclerView(this)
                    configureRecycler()
                }

                // set the list to be rendered
                item.components?.let { list ->
                    adapter.setData(list)
                    // A single banner gets no indicator; the decoration is added only when there
                    // are two or more components. If components is null, this whole block is
                    // skipped, and the buttons keep whatever state an earlier bind gave them.
                    if (list.size > 1) recycler.addItemDecoration(
                        indicatorDecoration
                    )

                    // Both buttons use the same more-than-one check as the indicator, and both act
                    // on the notificationLayoutManager attached to this recycler.
                    nextButton.run {
                        o_2.d(this, list.size > 1)
                        // The next listener receives the component list along with the layout
                        // manager and holder; the previous listener below receives no list.
                        setOnClickListener(ClickHandler(3, notificationLayoutManager, list, holder))
                    }

                    prevButton.run {
                        o_2.d(this, list.size > 1)
                        setOnClickListener(
                            ProfileClickListener(
                                1,
                                notificationLayoutManager,
                                holder
                            )
                        )
                    }
                }
            }
        }
    }
}
