package com.alsabex.commonui.views

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts the loaded info icon at the end of the gauge's description, sized to the text.
 */
internal class GaugeImageTarget(private val view: BaseCardGaugeView) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        showIcon(resource)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        placeholder?.let { showIcon(it) }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    private fun showIcon(icon: Drawable) {
        val description = view.description
        val size = description.lineHeight
        icon.setBounds(0, 0, size, size)
        // The description ends with a space; the icon replaces it, so a new icon replaces the
        // earlier one.
        val text = SpannableStringBuilder(description.text.toString().trimEnd()).append(' ')
        text.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        description.text = text
    }
}
