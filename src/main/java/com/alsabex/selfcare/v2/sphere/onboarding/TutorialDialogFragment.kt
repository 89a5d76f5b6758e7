/*
 * Shows a horizontally paged tutorial dialog built from the "tutorial_cards" argument.
 * onViewCreated wires up a snapping horizontal list with an indicator decoration and one click
 * listener shared by both buttons. showCard restyles the background image and both buttons for the
 * current card. It is reached from the NEXT button and from TutorialScrollListener when swiping
 * stops. Each button carries its action in its view tag: showCard writes the tag and the click
 * listener reads it.
 */
package com.alsabex.selfcare.v2.sphere.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.clicklisteners.BaseDialogFragment
import app.decor.IndicatorDecoration
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.sphere.service.model.TutorialButton
import com.alsabex.selfcare.v2.sphere.service.model.TutorialCard

internal class TutorialDialogFragment : BaseDialogFragment() {

    /**
     * Assigned in onViewCreated only when the card argument is present. The click listener and
     * TutorialScrollListener both read it.
     */
    lateinit var adapter: TutorialCardAdapter
    lateinit var recycler: RecyclerView
    lateinit var btnNegative: TextView
    lateinit var btnPositive: TextView
    lateinit var background: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.dialog_sphere_tutorial, container, false)
    }

    override fun onStart() {
        super.onStart()

        dialog?.let {
            // The width is 90% of the screen, so a 1080 px wide display gives 972 px. The height
            // wraps the content, and the window's default background is replaced with transparent.
            val size = requireContext().resources.displayMetrics
            val width = size.widthPixels * 0.9f
            val window: Window? = it.window
            if (window != null) {
                window.setLayout(width.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler = view.findViewById(R.id.tutorial_recycler_view)
        btnNegative = view.findViewById(R.id.action_negative)
        btnPositive = view.findViewById(R.id.action_positive)
        background = view.findViewById(R.id.dialog_image_background)

        // "Next" moves to the following card or closes after the last one; any other action closes.
        val clickListener: (View) -> Unit = { v ->
            when (v.tag) {
                TutorialButton.Action.NEXT -> {
                    val layoutManager = recycler.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    // Example with 3 cards: on page 1, newIndex is 2, so the list scrolls there.
                    // On page 2, newIndex is 3, which equals the size, so the dialog closes. If no
                    // card is fully visible, the lookup gives -1 and newIndex is 0, which fails
                    // the check below, so nothing happens.
                    val newIndex = firstVisibleItemPosition + 1
                    if (adapter.cards.size == newIndex) {
                        dismiss()
                    } else {
                        if (newIndex > DEFAULT_INDEX) {
                            // The list jumps to the new card, and showCard then updates the
                            // background and buttons for it.
                            recycler.layoutManager!!.scrollToPosition(newIndex)
                            showCard(adapter.getCard(newIndex))
                        }
                    }
                }
                else -> dismiss()
            }
        }
        // Both buttons share the listener. Only a tag equal to NEXT pages forward, and any other
        // tag, including none, closes the dialog.
        btnPositive.setOnClickListener(clickListener)
        btnNegative.setOnClickListener(clickListener)

        recycler.layoutManager = LinearLayoutManager(recycler.context,
            RecyclerView.HORIZONTAL,
            false)
        recycler.isNestedScrollingEnabled = false

        // Snapping makes each swipe settle on one whole card, so once scrolling is idle the first
        // fully visible position is the current page.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recycler)

        val indicator = IndicatorDecoration(recycler.context)
        recycler.addItemDecoration(indicator)

        // If the argument is missing, no adapter, scroll listener or initial card styling is set
        // up.
        val tutorialCards = arguments?.getParcelableArrayList<TutorialCard>("tutorial_cards")
        tutorialCards?.let {
            recycler.addOnScrollListener(TutorialScrollListener(this))
            adapter = TutorialCardAdapter(it)
            recycler.adapter = adapter
            showCard(adapter.getCard(DEFAULT_INDEX))
        }
    }

    /**
     * A null card, such as one from an out-of-range position, fades the background out and hides
     * the secondary button, but leaves the primary button's text and tag unchanged. A card without
     * a primary button likewise keeps the previous card's primary text and action.
     */
    fun showCard(tutorialCard: TutorialCard?) {
        tutorialCard?.backgroundImage?.let { backgroundImage ->
            GlideUtils.getViewRequestManager(background).load(backgroundImage.url)
                .into(background)
            // Fades in over 500 ms. When a card has no background, the image is faded to
            // transparent rather than cleared.
            background.animate()?.setDuration(500)?.alpha(1f)
        } ?: run {
            background.animate()?.setDuration(500)?.alpha(0f)
        }

        tutorialCard?.getPrimaryButton()?.let {
            btnPositive.text = it.title
            btnPositive.tag = it.getAction()
        }

        tutorialCard?.getSecondaryButton()?.let {
            btnNegative.text = it.title
            btnNegative.tag = it.getAction()
            btnNegative.visibility = View.VISIBLE
        } ?: run {
            btnNegative.visibility = View.GONE
        }

    }

    companion object {

        /**
         * The first card's index, shown on open. It is also the lower bound the NEXT handler
         * requires before scrolling.
         */
        const val DEFAULT_INDEX = 0
    }
}
