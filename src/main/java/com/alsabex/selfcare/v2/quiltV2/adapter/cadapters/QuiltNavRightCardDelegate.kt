/*
 * Adapter delegate for LabelCard items, shown as a card with a title, subtitle, label and trailing
 * icon. createBinding checks that each required child id exists and builds the binding on a
 * MaterialCardView root. bind then fills the three texts and passes each one's visibility flag to
 * o_2.d. It also makes the whole card emit the item's action and loads the icon into the arrow
 * view.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.compose.ui.text.style.o_2
import androidx.constraintlayout.widget.Barrier
import androidx.viewbinding.ViewBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.cards2.LabelCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.databinding.QuiltNavRightCardBinding
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView

class QuiltNavRightCardDelegate(val viewModel: QuiltDelegate) : BindingDelegate() {

    override val layoutId = R.layout.quilt_comp_tile_card_nav_right

    override fun matchesItem(item: Any) = item is LabelCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val h = holder as DelegateViewHolder.BindingViewHolder<*>
        // data may be null, in which case every field read below yields null, so the texts are
        // cleared rather than left over from a recycled card.
        val data = (item as LabelCard).data
        val binding = h.binding as QuiltNavRightCardBinding
        // each text view is only shown when it has content
        binding.title.let {
            val title = data?.title
            it.text = title
            o_2.d(it, title.isNullOrBlank().not())
        }
        binding.subtitle.let {
            val subTitle = data?.desc
            it.text = subTitle
            o_2.d(it, subTitle.isNullOrBlank().not())
        }
        binding.label.let {
            val label=data?.label
            it.text =label
            // The label flag tests only for null, while title and subtitle test for blank: a label
            // of "" or "  " passes true, but a title of "" passes false.
            o_2.d(it, label!=null)
        }
        // Set on every bind, replacing the previous listener; item.action is passed as it stands,
        // unlike the banner delegate, which attaches no listener when the action is missing.
        binding.root.setOnClickListener { viewModel.emitAction(item.action) }


        // The request is started from the holder's context rather than from the target view; the
        // arrow drawable is the placeholder shown in binding.arrow until iconUrl loads.
        GlideUtils.with(h.context)
            .load(item.data?.iconUrl)
            .placeholder(R.drawable.ic_arrow_right_24dp)
            .into(binding.arrow)
    }

    /**
     * Each lookup throws a NullPointerException naming the missing id's resource, so a layout that
     * drops any of these views fails when the holder is created, not in bind.
     */
    override fun createBinding(view: View) : ViewBinding {
        val barrier1 = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier1)
        if (barrier1 == null) {
            val missingId = view.getResources().getResourceName(R.id.barrier1)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val ivCardRightNavArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCardRightNavArrow)
        if (ivCardRightNavArrow == null) {
            val missingId = view.getResources().getResourceName(R.id.ivCardRightNavArrow)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val sp1 = ViewBindings.findChildViewById<Space>(view, R.id.sp1)
        if (sp1 == null) {
            val missingId = view.getResources().getResourceName(R.id.sp1)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvCardNaveRightLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tvCardNaveRightLabel)
        if (tvCardNaveRightLabel == null) {
            val missingId = view.getResources().getResourceName(R.id.tvCardNaveRightLabel)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvCardNaveRightSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvCardNaveRightSubtitle)
        if (tvCardNaveRightSubtitle == null) {
            val missingId = view.getResources().getResourceName(R.id.tvCardNaveRightSubtitle)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvCardNaveRightTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvCardNaveRightTitle)
        if (tvCardNaveRightTitle == null) {
            val missingId = view.getResources().getResourceName(R.id.tvCardNaveRightTitle)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The root must be a MaterialCardView or the cast throws; the constructor takes the root,
        // then the arrow, label, subtitle and title, in that order.
        return QuiltNavRightCardBinding(view as MaterialCardView, ivCardRightNavArrow, tvCardNaveRightLabel,
            tvCardNaveRightSubtitle, tvCardNaveRightTitle)
    }
}
