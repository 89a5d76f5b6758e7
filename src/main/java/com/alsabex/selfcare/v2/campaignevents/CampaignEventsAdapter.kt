/*
 * Renders a campaign page's components as RecyclerView rows. getItemViewType maps each component's
 * type to a view type, onCreateViewHolder builds the matching holder, and onBindViewHolder hands
 * the component to that holder's bind. Image rows load through Glide, description rows show plain
 * text and HTML rows show the parsed title.
 */
package com.alsabex.selfcare.v2.campaignevents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.campaign.CampaignResponse
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.util.htmlToSpanned
import com.alsabex.selfcare.v2.quiltEnums.QuiltComponents

class CampaignEventsAdapter(campaignPageComponentsList: List<CampaignResponse.ComponentsItem?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount and the bind path read this at call time; assigning a new list does not by
     * itself refresh the rows already shown.
     */
    var items: List<CampaignResponse.ComponentsItem?> = campaignPageComponentsList
    override fun getItemCount(): Int = items.size

    // View types: 1 = image, 2 = description, 3 = HTML text, 0 = empty
    override fun getItemViewType(position: Int): Int {
        val component = items[position]
        val componentType = component?.type
        // A null component, or one whose type matches none of the three QuiltComponents values,
        // falls through to 0; for example a null item at position 3 gets view type 0 and an
        // EmptyViewHolder.
        return when (componentType) {
            QuiltComponents.IMAGE.value -> 1
            QuiltComponents.DESCRIPTION.value -> 2
            QuiltComponents.HTML_TEXT.value -> 3
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder from onCreateViewHolder extends CampaignViewHolder, so this cast holds for
        // each view type the adapter produces.
        holder as CampaignViewHolder<CampaignResponse.ComponentsItem>
        items[position]?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_image_banner, parent, false)
                ImageViewHolder(view)
            }
            // HTML text and description rows share the row_desc_text layout and differ only in how
            // their holder fills tv_description.
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_desc_text, parent, false)
                HtmlTextViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_desc_text, parent, false)
                DescriptionViewHolder(view)
            }

            else -> {
                // A plain View with no content keeps the position in the list without showing
                // anything for components the adapter does not render.
                EmptyViewHolder(View(parent.context))
            }
        }
    }

    inner class ImageViewHolder(view: View) :
        CampaignViewHolder<CampaignResponse.ComponentsItem>(view) {
        private val headerImage: ImageView = itemView.findViewById(R.id.iv_header)

        override fun bind(data: CampaignResponse.ComponentsItem) {
            GlideUtils.getViewRequestManager(headerImage).load(data.data?.image)
                .into(headerImage)
        }
    }

    inner class DescriptionViewHolder(view: View) :
        CampaignViewHolder<CampaignResponse.ComponentsItem>(view) {
        private val descriptionText: TextView = itemView.findViewById(R.id.tv_description)

        override fun bind(data: CampaignResponse.ComponentsItem) {
            descriptionText.text = data.data?.description
        }
    }

    inner class HtmlTextViewHolder(view: View) :
        CampaignViewHolder<CampaignResponse.ComponentsItem>(view) {
        private val descriptionText: TextView = itemView.findViewById(R.id.tv_description)

        override fun bind(data: CampaignResponse.ComponentsItem) {
            // A null data or title sets the text to null; otherwise the title's HTML markup is
            // turned into a Spanned.
            descriptionText.text = data.data?.title?.let { title -> title.htmlToSpanned() }
        }
    }

    inner class EmptyViewHolder(view: View) :
        CampaignViewHolder<CampaignResponse.ComponentsItem>(view) {
        override fun bind(data: CampaignResponse.ComponentsItem) {
            // Do nothing
        }
    }

}
