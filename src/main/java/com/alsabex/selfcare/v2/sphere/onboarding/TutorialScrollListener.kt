/*
 * Keeps the dialog's background and buttons in step with swiping. When scrolling becomes idle, it
 * passes the card at the first fully visible position to the fragment's showCard.
 */
package com.alsabex.selfcare.v2.sphere.onboarding

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class TutorialScrollListener(private val fragment: TutorialDialogFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // This is -1 when no card is fully visible. getCard then yields null, and showCard
            // treats that as having no background and no secondary button.
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            fragment.showCard(fragment.adapter.getCard(position))
        }
    }
}
