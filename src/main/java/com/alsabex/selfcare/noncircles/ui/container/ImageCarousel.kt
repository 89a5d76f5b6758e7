/*
 * Turns a given RecyclerView into a horizontal image pager. The constructor installs an adapter
 * over a list of strings, a horizontal LinearLayoutManager, a PagerSnapHelper so swipes settle on
 * one page, and a page indicator decoration. Each bound page loads its string with Glide through
 * the activity's request manager.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.ui.widget.TopCropImageView
import ui.pageindicator.PageIndicatorDecoration

class ImageCarousel(context: Context, view: RecyclerView) {

    /**
     * Starts empty. Callers fill adapter.items and must notify the adapter themselves, because
     * nothing here does.
     */
    val adapter: ImageCarouselAdapter = ImageCarouselAdapter(context, arrayListOf())

    init {
        view.adapter = adapter
        view.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(view)
        view.addItemDecoration(PageIndicatorDecoration(32.0f, 14f))
    }

    /**
     * The first image string, or null when the list is empty.
     */
    val firstItem: String?
        get() = adapter.items.getOrNull(0)

    class ImageCarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val imageView: TopCropImageView

        init {
            imageView = view.findViewById<TopCropImageView>(R.id.ncl_fragment_discover_details_image)
        }
    }

    class ImageCarouselAdapter(val context: Context, val items: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ImageCarouselViewHolder).let {
                items[position].let { itemAtPosition ->
                    val options = com.bumptech.glide.request.RequestOptions()
                            .placeholder(R.drawable.discover_bg_gradient)
                            .override(Int.MIN_VALUE, it.imageView.height)
                    // The cast requires the adapter's context to be an Activity; any other context
                    // throws ClassCastException.
                    val requestManager = GlideUtils.getActivityRequestManager(context as Activity)
                    // Setting default options on this manager also applies them to later loads
                    // made through the same manager.
                    requestManager.setDefaultRequestOptions(options)
                    requestManager.load(itemAtPosition).into(it.imageView)
                }
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
            LayoutInflater.from(viewGroup.context).inflate(R.layout.ncl_feed_toolbar_image_item_layout,
                    viewGroup, false).let {
                return ImageCarouselViewHolder(it)
            }
        }
    }
}
