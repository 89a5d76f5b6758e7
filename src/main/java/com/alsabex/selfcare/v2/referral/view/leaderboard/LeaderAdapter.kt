/*
 * Binds leaderboard rows and styles the top three ranks differently from the rest. Colours come
 * from resources once, on the first onCreateViewHolder, and every later bind on any holder uses
 * them. Typefaces and the stroke width are read when the adapter is built.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindingAdapter
import app.adapter.BindingViewHolder
import com.alsabex.selfcare.R
import app.binding.ReferralLeaderBinding as ItemLeaderListBinding
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.v2.referral.model.Leader

class LeaderAdapter : BindingAdapter<Any>() {

    private var whiteColor: Int? = null
    private var borderColor: Int? = null
    private var textColor: Int? = null
    private lateinit var borderColorResArray: IntArray
    private val boldTypeface = SelfCareUtils.getFontTypeface(true)
    private val regularTypeface = SelfCareUtils.getFontTypeface(false)
    private val strokeWidth = SelfCareUtils.getAvatarBorderWidth()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // whiteColor doubles as the "already loaded" flag for all four values set below.
        if (whiteColor == null) {
            whiteColor = parent.context.resources.getColor(R.color.white)
            textColor = parent.context.resources.getColor(R.color.circlesText_01)
            borderColor = parent.context.resources.getColor(R.color.avatar_border)
            borderColorResArray =
                parent.context.resources.getIntArray(R.array.leaderboard_color_array)
        }
        val binding: ItemLeaderListBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_leader_list, parent, false, null
        )
        return LeaderViewHolder(binding)
    }

    inner class LeaderViewHolder(binding: ItemLeaderListBinding) : BindingViewHolder<Any>(binding) {
        override fun bind(item: Any) {
            // Items are cast to Leader, so the list must hold only Leader objects; a null rank
            // leaves the row's styling as it was.
            val leader = item as Leader
            val rank = leader.rank
            val tab = binding as ItemLeaderListBinding
            if (rank != null) {
                // Inside this apply, a bare typeface refers to nameText.
                tab.nameText.apply {
                    if (rank <= 3) {
                        // Rank r takes entry r-1 of the colour array when that entry exists: rank
                        // 2 with a three-entry array uses index 1, while a shorter array falls
                        // back to borderColor.
                        val color = if (borderColorResArray.size > rank - 1) {
                            borderColorResArray[rank - 1]
                        } else {
                            borderColor
                        }
                        // mutate() gives this view its own drawable, so the new stroke does not
                        // change other views built from the same resource.
                        tab.divider.background = (tab.divider.background.mutate() as GradientDrawable).apply {
                            color?.let { setStroke(strokeWidth, it) }
                        }
                        tab.divider.visibility = View.VISIBLE
                        typeface = boldTypeface
                        // The cast below needs this resource to be a GradientDrawable; it is then
                        // filled with the rank colour.
                        tab.containerLayout.setBackgroundResource(R.drawable.circle_shape_yellow)
                        tab.containerLayout.background = (tab.containerLayout.background.mutate() as GradientDrawable).apply { setColor(color!!) }
                        tab.pointsText.setTextColor(whiteColor!!)
                        tab.pointsText.typeface = SelfCareUtils.getFontTypeface(true)
                        tab.pointsText.textSize = 18f
                    } else {
                        typeface = regularTypeface
                        tab.divider.background = (tab.divider.background.mutate() as GradientDrawable).apply {
                            borderColor?.let { setStroke(strokeWidth, it) }
                        }
                        // Ranks above 3 lose the filled background and get the smaller 14sp points
                        // text in textColor.
                        tab.containerLayout.background = null
                        tab.pointsText.textSize = 14f
                        tab.pointsText.setTextColor(textColor!!)
                        tab.pointsText.typeface = regularTypeface
                    }
                }
            }
        }
    }
}
