/*
 * Lists variants as buttons, coloring the selected position blue and the rest grey. A tap stores
 * the row's position, redraws every row so the old and new selection recolor, and calls the
 * listener only when the item is not null.
 */
package com.alsabex.selfcare.v2.shop.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

class VariantsAdapter(variants: List<EntertainerResponse.VariantsItem?>?, listener: VariantSelectListener) :
    RecyclerView.Adapter<VariantsAdapter.VariantViewHolder?>() {
    val uuid = "068ee69f-e4e1-47db-92c6-f7e91ae7d888"
    /**
     * Stays null when the constructor receives null, and getItemCount then reports zero rows.
     */
    var variants: List<EntertainerResponse.VariantsItem?>? = null
    /**
     * Starts at 0, so the first variant shows as selected before any tap.
     */
    var selectedPosition = 0
    val listener: VariantSelectListener
    /**
     * Captured in onCreateViewHolder, which runs before any bind, so it is set by the time
     * onBindViewHolder reads colors.
     */
    private lateinit var context: Context

    init {
        if (variants != null) {
            this.variants = variants
        }
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return if (variants != null) variants!!.size else 0
    }

    override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
        var item: EntertainerResponse.VariantsItem? = null
        if (variants != null) {
            item = variants!![position]
        }
        holder.itemView.findViewById<Button>(R.id.tvVariants).text = item?.name
        holder.itemView.findViewById<Button>(R.id.tvVariants).setOnClickListener {
            // The holder's position is read at tap time rather than reusing the bound position,
            // since the row may have moved since binding.
            selectedPosition = holder.adapterPosition
            notifyDataSetChanged()
            item?.let { listener.onVariantSelected(it) }
        }

        holder.itemView.isSelected = selectedPosition == position

        if (holder.itemView.isSelected) {
            holder.itemView.findViewById<Button>(R.id.tvVariants).setTextColor(context.resources.getColor(R.color.blue))
        } else {
            holder.itemView.findViewById<Button>(R.id.tvVariants).setTextColor(context.resources.getColor(R.color.grey))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {

        val button = LayoutInflater.from(parent.context)
            .inflate(R.layout.shop_variants_row, parent, false)
            .findViewById<Button>(R.id.tvVariants)
        // Clearing the transformation method draws the variant name as given, without a
        // transformation such as all-caps.
        button.transformationMethod = null

        context = parent.context
        return VariantViewHolder(button, listener)
    }

    inner class VariantViewHolder(itemView: Button, val listener: VariantSelectListener) :
        RecyclerView.ViewHolder(itemView) {

    }

}
