/*
 * Shows a TileUserGrid as a card with an avatar, title, info text, an optional button and a
 * vertical list drawn by ProgressAdapter. bind first fills the fixed views from data, or clears
 * them when data is null. It then either attaches a fresh adapter for dataList or detaches the
 * list. The click target is the child card with ID root, not the FrameLayout that holds it.
 * createBinding checks six children in order before building the binding.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.TileUserGridBinding
import com.alsabex.commonui.views.CircleImageView
import com.alsabex.commonui.views.InterceptTouchMaterialCardView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideApp
import com.alsabex.selfcare.discover.landing.ClickListener
import com.alsabex.selfcare.ui.bills.BillsMultiClickListener
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileUserGrid
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import quilt.ui.ProgressAdapter
import androidx.viewbinding.ViewBindings

class TileUserGridDelegate(
    @JvmField val delegate: QuiltDelegate
) : BindingDelegate() {

    override val layoutId = R.layout.quilt_comp_tile_user_grid
    override fun matchesItem(item: Any) = item is TileUserGrid

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val b = (holder as DelegateViewHolder.BindingViewHolder<*>).binding as TileUserGridBinding
        item as TileUserGrid
        // b.root here is the InterceptTouchMaterialCardView found by ID; with no action its
        // listener is set to null.
        b.root.setOnClickListener(item.action?.let { BillsMultiClickListener(3, this, it) })
        item.data?.apply {
            b.title.text = title
            b.subTitle.text = infoText

            // An empty or null imgUrl becomes a null model, so the profile placeholder is shown
            // instead of a request being made.
            GlideApp.with(b.imageView).load(if (!TextUtils.isEmpty(imgUrl)) imgUrl else null)
                .placeholder(R.drawable.ic_profile_placeholder).into(b.imageView)

            val isButtonVisible = button != null
            // The button is hidden when the data has none, and it is shown and filled only when
            // one is present.
            b.button.isGone = !isButtonVisible
            if (isButtonVisible) {
                button?.let { data ->
                    val spaceName = "  " // 2 spaces
                    // The title is padded with two spaces on each side; for example, "Pay" becomes
                    // "  Pay  ".
                    val buttonName = spaceName + data.title + spaceName
                    b.button.text = buttonName ?: ""
                    // Inside apply and let, this would not refer to the delegate, so the labelled
                    // this is needed to pass the delegate to the listener.
                    b.button.setOnClickListener(data.action?.let { ClickListener(6, this@TileUserGridDelegate, it) })
                }
            }
        } ?: run {
            // A recycled holder keeps nothing of the item it showed before.
            b.title.text = null
            b.subTitle.text = null
            // Clearing the Glide target cancels any pending load and removes the avatar from the
            // previous item.
            GlideApp.with(b.imageView).clear(b.imageView)
            b.button.isGone = true
        }
        // Each bind with a non-null dataList creates a new ProgressAdapter and LinearLayoutManager;
        // without one the list is emptied.
        item.data?.dataList?.let { dataList ->
            val adapter = ProgressAdapter()

            b.recycler.apply {
                // The layout is vertical and not reversed.
                layoutManager = LinearLayoutManager(b.root.context, LinearLayoutManager.VERTICAL, false)
                this.adapter = adapter
            }

            // Items are assigned after the adapter is attached, and notifyDataSetChanged makes the
            // list draw them.
            adapter.items = dataList
            adapter.notifyDataSetChanged()
        } ?: run { b.recycler.adapter = null }
    }

    // Looks up every required child view; a missing one is reported by its resource name.
    override fun createBinding(view: View): androidx.viewbinding.ViewBinding {
        // id tracks each lookup in turn, so the thrown message names the first missing child; for
        // example, a missing recycler reports R.id.recycler.
        var id = R.id.button
        val button = ViewBindings.findChildViewById<Button>(view, R.id.button)
        if (button != null) {
            id = R.id.image_view
            val imageView = ViewBindings.findChildViewById<CircleImageView>(view, R.id.image_view)
            if (imageView != null) {
                id = R.id.recycler
                val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler)
                if (recycler != null) {
                    id = R.id.root
                    val root = ViewBindings.findChildViewById<InterceptTouchMaterialCardView>(view, R.id.root)
                    if (root != null) {
                        id = R.id.sub_title
                        val subTitle = ViewBindings.findChildViewById<TextView>(view, R.id.sub_title)
                        if (subTitle != null) {
                            id = R.id.title
                            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                            if (title != null) {
                                // The outer FrameLayout becomes the binding root, while the child
                                // card found by ID is passed separately as root.
                                return TileUserGridBinding(view as FrameLayout, button, imageView, recycler, root, subTitle, title)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
