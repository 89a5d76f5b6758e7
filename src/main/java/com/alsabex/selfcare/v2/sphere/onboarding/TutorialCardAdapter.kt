/*
 * Binds each tutorial card into one page: the title, the message only when it is not blank, and
 * the card image loaded through Glide with a placeholder. getCard is the bounds-tolerant lookup
 * that the dialog and the scroll listener use to fetch the card for a page position.
 */
package com.alsabex.selfcare.v2.sphere.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.sphere.service.model.TutorialCard

internal class TutorialCardAdapter(cards: ArrayList<TutorialCard>) :
    RecyclerView.Adapter<TutorialCardViewHolder>() {

    /**
     * Exposes the constructor's ArrayList as a read-only List, and the assignment keeps that same
     * list object.
     */
    val cards: List<TutorialCard> = cards

    override fun getItemCount() = cards.size

    /**
     * getOrNull returns null for -1 (RecyclerView.NO_POSITION) or for a position past the end,
     * instead of throwing like cards[position] does in onBindViewHolder.
     */
    fun getCard(position: Int) = cards.getOrNull(position)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TutorialCardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.dialog_sphere_tutorial_card,
            parent,
            false)
        return TutorialCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: TutorialCardViewHolder, position: Int) {
        val card = cards[position]
        holder.apply {
            titleView.text = card.title
            // INVISIBLE rather than GONE keeps the message's space in the layout. The else branch
            // resets VISIBLE because a recycled holder may still be hidden from an earlier card.
            if (card.message.isNullOrBlank()) {
                messageView.visibility = View.INVISIBLE
            } else {
                messageView.text = card.message
                messageView.visibility = View.VISIBLE
            }
            GlideUtils.getViewRequestManager(imageView).load(card.image.url)
                .placeholder(R.drawable.ic_event_placeholder)
                .into(imageView)
        }
    }
}
