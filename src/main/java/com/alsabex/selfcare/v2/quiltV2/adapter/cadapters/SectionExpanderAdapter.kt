/*
 * Binds an ExpandableCard as a section header whose title and caret angle depend on one of three
 * states. It tells an optional VisibilityListener whether the header is expanded. The state is a
 * field of the adapter, not of each item: bind computes it, bindHeader reads it straight after,
 * and the value carries over into the next bind. Taps on the card go to an ExpandClickListener
 * built from this adapter, the card and the holder.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.cards2.ExpandableCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.VisibilityListener
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import databinding.SectionExpanderBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import androidx.viewbinding.ViewBindings

class SectionExpanderAdapter(
    val viewModel: QuiltDelegate,
    val expanderListener: VisibilityListener?
) : BindingDelegate() {

    // Idle until the item marks itself as expanded or as a deeplink
    sealed class ExpanderState {
        object IdleState : ExpanderState()
        object ExpandedState : ExpanderState()
        object LinkedState : ExpanderState()
    }

    /**
     * Shared by every item this adapter binds. bind must assign it before bindHeader reads it.
     */
    var state: ExpanderState = ExpanderState.IdleState

    override val layoutId: Int get() {
        return R.layout.quilt_comp_section_expander
    }

    override fun matchesItem(item: Any): Boolean {
        return item is ExpandableCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int): Unit {
        holder as DelegateViewHolder.BindingViewHolder<*>
        val expandableCard = item as ExpandableCard
        // Checked in order. A deeplink action wins even when isExpanded is true. isExpanded true
        // or null (including null data) gives ExpandedState. isExpanded false matches no branch,
        // so the state left by the previous bind is kept, and it is IdleState only if nothing has
        // set it yet.
        when {
            expandableCard.action?.type == "deeplink" -> {
                state = ExpanderState.LinkedState
            }
            expandableCard.data?.isExpanded == true -> {
                state = ExpanderState.ExpandedState
            }
            expandableCard.data?.isExpanded == null -> {
                state = ExpanderState.ExpandedState
            }
        }

        with(holder.binding as SectionExpanderBinding) {
            bindHeader(text, caret, expandableCard)
            // The first argument is true only for ExpandedState, so linked headers report false.
            expanderListener?.onVisibilityChanged(state is ExpanderState.ExpandedState, true)
            card.setOnClickListener(ExpandClickListener(this@SectionExpanderAdapter, expandableCard, holder))
        }
    }

    override fun createBinding(view: View): androidx.viewbinding.ViewBinding {
        var missingId = R.id.caret
        val caret = ViewBindings.findChildViewById<ImageView>(view, R.id.caret)
        if (caret != null) {
            val card = view as MaterialCardView
            val text = ViewBindings.findChildViewById<TextView>(view, R.id.text)
            if (text != null) {
                // The root card is passed twice, as the binding's root and as its card.
                return SectionExpanderBinding(card, caret, card, text)
            }
            // The caret is looked up first, so the error names the caret when it is missing and
            // the text only otherwise.
            missingId = R.id.text
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun bindHeader(textView: TextView, caret: ImageView, expanderCard: ExpandableCard) {
        val expanderItem = expanderCard.data

        // ExpandedState shows expandedTitle with the caret at 180 degrees. LinkedState shows
        // collapsedTitle at 270. Any other state shows collapsedTitle at 0.
        when (state) {
            is ExpanderState.ExpandedState -> {
                textView.text = expanderItem?.expandedTitle
                rotateArrow(caret, 180F)
            }
            is ExpanderState.LinkedState -> {
                textView.text = expanderItem?.collapsedTitle
                rotateArrow(caret, 270F)

            }
            else -> {
                textView.text = expanderItem?.collapsedTitle
                rotateArrow(caret, 0F)

            }
        }

    }

    companion object {

        /**
         * rotation() animates to an absolute angle, so rebinding the same state leaves the caret
         * still. Going from ExpandedState to LinkedState turns it from 180 to 270 over 200 ms,
         * easing in and out.
         */
        fun rotateArrow(view: ImageView, degrees: Float) {

            view.animate().apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
                rotation(degrees)
                start()
            }

        }

    }

}
