/*
 * Binds each guide of one platform to a three-text row, which shows its title, its 1-based step
 * number and its description.
 */
package com.alsabex.selfcare.ui.fragment

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThreeTextBaseBinding

/**
 * The list is only read, so the item count and the bound rows always match it.
 */
class GuideAdapter(private val items: List<PlatformHelpAdapter.PlatformHelp.GuideItem>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ThreeTextBaseBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return GuideViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GuideViewHolder
        holder.binding.apply {
            // Link movement lets clickable spans inside the title react to taps.
            thirdText.movementMethod = LinkMovementMethod.getInstance()
            thirdText.text = items[position].title
            // Positions start at 0, so the first row shows 1.
            secondText.text = (position + 1).toString()
            firstText.text = items[position].description
        }
    }

    override fun getItemCount(): Int = items.size

    inner class GuideViewHolder(val binding: ThreeTextBaseBinding) : RecyclerView.ViewHolder(binding.root)
}
