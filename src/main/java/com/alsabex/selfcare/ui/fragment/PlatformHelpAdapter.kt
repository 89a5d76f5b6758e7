/*
 * Lists help by platform: each row shows a platform name above its own inner list, whose guides
 * GuideAdapter renders. PlatformHelp holds one platform's name and guides. GuideItem keeps the
 * title and description as CharSequence so that styled or clickable text survives.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R

class PlatformHelpAdapter(private val platforms: List<PlatformHelp>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PlatformViewHolder
        platforms[position].let {
            holder.platformTitle.setText(it.platform)
            // Each bind builds a new GuideAdapter and layout manager for the recycled row's inner
            // list, replacing whatever a previous platform left there.
            GuideAdapter(it.guides).let { adapter ->
                holder.guideList.apply {
                    this.adapter = adapter
                    layoutManager = LinearLayoutManager(context,  RecyclerView.VERTICAL, false)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlatformViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cc_offline_roaming_help_list_item, parent, false))
    }

    override fun getItemCount(): Int = platforms.size

    inner class PlatformViewHolder(view: View) :RecyclerView.ViewHolder(view) {

        val platformTitle: TextView = view.findViewById(R.id.platform)

        val guideList: RecyclerView = view.findViewById(R.id.list)

    }

    /**
     * guides is a MutableList, so callers can change a platform's steps after building it.
     */
    data class PlatformHelp(
        val platform: String,
        val guides: MutableList<GuideItem>) {

        /**
         * Replaces the generated text, printing the guides under the name list.
         */
        override fun toString(): String = "OfflineRoamingPlatformHelp(platform=$platform, list=$guides)"

        data class GuideItem(
            val title: CharSequence,
            val description: CharSequence)
    }

}
