/*
 * Shows tutorial slides in a RecyclerView, each with a title, a message, a Lottie animation loaded
 * from a URL and up to two buttons. Binding stores each button's action object in its tag, and a
 * click hands that tag to the onAction callback given to the constructor. Callers fill slides and
 * set compact themselves; compact turns every item into view type 1, which inflates the same
 * layout under the style VwaveApp_AppTutorial_Skip.
 */
package com.alsabex.commonui.fragments.onboarding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.commonui.fragments.onboarding.data.TutorialSlide
import com.alsabex.selfcare.R

class TutorialAdapter(
    val onAction: (Any) -> Unit
) : RecyclerView.Adapter<TutorialAdapter.TutorialViewHolder>() {

    var compact = false
    /**
     * Mutable and public; after changing it the caller must notify the adapter, because the item
     * count is read straight from its size.
     */
    val slides = ArrayList<TutorialSlide>()

    override fun getItemCount() = slides.size

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        val slide = slides[position]
        holder.title.text = slide.title
        holder.content.text = slide.msg
        holder.animation.setAnimationFromUrl(slide.lottieUrl)
        holder.animation.playAnimation()
        // A missing key gives null, which clears the text, leaves a null tag and hides the button,
        // so a hidden button cannot deliver a null action.
        val primaryAction = slide.buttons["primary"]
        holder.primaryButton.text = primaryAction?.message
        holder.primaryButton.tag = primaryAction
        holder.primaryButton.visibility = if (primaryAction == null) View.GONE else View.VISIBLE
        val secondaryAction = slide.buttons["secondary"]
        holder.secondaryButton.text = secondaryAction?.message
        holder.secondaryButton.tag = secondaryAction
        holder.secondaryButton.visibility =
            if (secondaryAction == null) View.GONE else View.VISIBLE
        // New listeners are set on every bind, replacing those left from an earlier slide when a
        // holder is recycled.
        holder.primaryButton.setOnClickListener(ActionClickListener(0, this))
        holder.secondaryButton.setOnClickListener(OnboardingClickListener(0, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder {
        var inflater = LayoutInflater.from(parent.context)
        if (viewType == 1) inflater = inflater.cloneInContext(
            ContextThemeWrapper(
                inflater.context,
                R.style.VwaveApp_AppTutorial_Skip
            )
        )
        return TutorialViewHolder(inflater.inflate(R.layout.item_onboarding_child, parent, false))
    }

    override fun getItemViewType(position: Int) = if (compact) 1 else 0

    inner class TutorialViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTitle)
        val animation: LottieAnimationView = view.findViewById(R.id.lavAnimation)
        val content: TextView = view.findViewById(R.id.tvContent)
        val primaryButton: Button = view.findViewById(R.id.btnPos)
        val secondaryButton: TextView = view.findViewById(R.id.btnNeg)
    }
}
