/*
 * Binds a SpacerComponent into a titled horizontal list with an optional see-all text and icon.
 * createBinding looks up the four child views by hand and wraps them in a
 * CarouselMediumListBinding. bind then reads the first header component as an ExpandableCard: its
 * collapsed title feeds the text, its collapsed image feeds the icon, and its action drives both
 * click listeners. The item's components go to a new component adapter built from the shared
 * QuiltDelegate.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.wadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.adapter2.DelegateViewHolder.BindingViewHolder
import app.addon.DashboardClickListener
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.compose.ui.text.style.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.cards2.ExpandableCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SwitchClickListener
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.components.SpacerComponent
import databinding.CarouselMediumListBinding

internal class CarouselMediumListDelegate(
    private val delegate: QuiltDelegate
) : BindingDelegate() {
    /**
     * Gives read-only access to the same QuiltDelegate that was passed to the constructor.
     */
    val viewModel: QuiltDelegate get() = delegate

    override val layoutId: Int
        get() = R.layout.quilt_wgt_carousel_medium_list

    override fun matchesItem(item: Any): Boolean {
        return item is SpacerComponent
    }

    override fun createBinding(view: View): ViewBinding {
        // look up each required view, reporting the first missing one
        var missingId = R.id.img_see_all
        val imgSeeAll = ViewBindings.findChildViewById<ImageView>(view, R.id.img_see_all)
        if (imgSeeAll != null) {
            missingId = R.id.recycler
            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler)
            if (recycler != null) {
                missingId = R.id.see_all
                val seeAll = ViewBindings.findChildViewById<TextView>(view, R.id.see_all)
                if (seeAll != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    if (title != null) {
                        return CarouselMediumListBinding(
                            view as ConstraintLayout,
                            imgSeeAll,
                            recycler,
                            seeAll,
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
        holder as BindingViewHolder<*>
        val binding = holder.binding as CarouselMediumListBinding
        item as SpacerComponent

        // create the delegate adapter for creating the item views
        val adapter = m_2.componentAdapter(delegate, null)

        binding.run {
            title.text = item.header?.title

            // handle the see all button - use only first component of header
            val headerCard = item.header?.components?.firstOrNull() as? ExpandableCard
            // If the first header component is not an ExpandableCard, or the list is empty or
            // null, headerCard is null, and both the text and the icon are hidden.
            val seeAllText = headerCard?.data?.collapsedTitle
            if(seeAllText.isNullOrEmpty()) seeAll.visibility = View.GONE
            else {
                seeAll.visibility = View.VISIBLE
                seeAll.text = seeAllText
                // Clearing the listener first means a recycled holder does not keep firing the
                // previous item's action when the current card has no action.
                seeAll.setOnClickListener(null)
                headerCard?.action?.let {
                    seeAll.setOnClickListener(SwitchClickListener(7, this@CarouselMediumListDelegate, it))
                }
            }
            // handle the see all icon - use only first component of header
            val seeAllIcon = headerCard?.data?.collapsedImage
            // The icon is decided separately from the text, so a card can show the icon, the text,
            // both or neither.
            if(seeAllIcon.isNullOrEmpty()) imgSeeAll.visibility = View.GONE
            else {
                imgSeeAll.apply{
                    visibility = View.VISIBLE
                    // Glide loads the collapsedImage value into this ImageView, using a request
                    // manager obtained from the view's context.
                    GlideUtils.getContextRequestManager(context).load(seeAllIcon).into(this)
                    setOnClickListener(null)
                    headerCard?.action?.let {
                        setOnClickListener(DashboardClickListener(4, this@CarouselMediumListDelegate, it))
                    }
                }
            }

            recycler.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                isNestedScrollingEnabled = false
                this.adapter = adapter
            }

            // If components is null, the newly created adapter gets no data.
            item.components?.let { adapter.setData(it) }
        }
    }
}
