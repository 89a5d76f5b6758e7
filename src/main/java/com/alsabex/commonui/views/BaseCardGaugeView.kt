/*
 * Shows a card with a progress gauge and an optional title, subtitle, description and images, all
 * filled in by one bind call. The constructor inflates the layout, caches the child views and the
 * gauge's original progress drawable, and reads a title text style from the attributes. bind then
 * shows only the views whose arguments are non-null. It either animates the gauge toward the given
 * value or removes the gauge's progress drawable when the value equals DEFAULT_VALUE.
 */
package com.alsabex.commonui.views

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager as GlideRequests
import com.google.android.material.card.MaterialCardView

internal class BaseCardGaugeView : ConstraintLayout {
    private val innerCard: MaterialCardView
    private val gauge: ProgressBar
    /**
     * Cached so bind can restore the drawable after a DEFAULT_VALUE bind has set it to null.
     */
    private val gaugeProgressDrawable: Drawable?
    private val title: TextView
    private val image: ImageView
    private val subtitle: TextView
    internal val description: TextView
    private val textStyle: Int

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.base_card_gauge_view, this)
        innerCard = findViewById(R.id.innerCardView)
        gauge = findViewById(R.id.gauge)
        gaugeProgressDrawable = gauge.progressDrawable
        title = findViewById(R.id.gaugeTitle)
        image = findViewById(R.id.gaugeImage)
        subtitle = findViewById(R.id.gaugeSubtitle)
        description = findViewById(R.id.gaugeDescription)
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.BaseCardGaugeView)
        // Reads index 0 of the BaseCardGaugeView styleable and falls back to R.style.H4 when the
        // attribute is unset; bind applies it as the title's text appearance.
        textStyle = attributes.getResourceId(0, R.style.H4)
        attributes.recycle()
    }

    @SuppressLint("SetTextI18n")
    fun bind(
        glide: GlideRequests,
        value: Float,
        infoTitle: String?,
        infoDescription: String?,
        infoSubtitle: String?,
        imageUrl: String?,
        infoImageUrl: String?,
        clickListener: Function0<Unit>,
    ) {
        // Views are only ever made visible here, never hidden, so a null argument leaves a view as
        // the layout or an earlier bind left it.
        infoTitle?.let {
            title.visibility = View.VISIBLE
            title.text = infoTitle
            title.setTextAppearance(title.context, textStyle)
            // The colour and bold typeface are applied after the text appearance so the style
            // cannot override them.
            title.setTextColor(ContextCompat.getColor(title.context, R.color.circlesBlack))
            title.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        infoDescription?.let {
            description.visibility = View.VISIBLE
            description.text = "$it "
        }

        infoSubtitle?.let {
            subtitle.visibility = View.VISIBLE
            subtitle.text = infoSubtitle
        }

        imageUrl?.let {
            image.visibility = View.VISIBLE
            glide.load(imageUrl).into(image)
        }

        infoImageUrl?.let {
            // The info image loads into a GaugeImageTarget built on this view rather than into an
            // ImageView, and the placeholder shows until loading completes.
            val target = GaugeImageTarget(this)
            glide
                .load(infoImageUrl)
                .placeholder(R.drawable.ud_info_icon)
                .into(target)
        }

        // Each bind replaces the card's previous click listener.
        innerCard.setOnClickListener(
            CommonClickHandler(0, clickListener),
        )

        // This is an exact float comparison, so only 0f removes the drawable. For example, 0.4f
        // still animates, and it ends at progress 0 because toInt truncates.
        val showWarning = value == DEFAULT_VALUE.toFloat()
        if (showWarning) {
            gauge.progressDrawable = null
        } else {
            // Restores the cached drawable if an earlier bind with DEFAULT_VALUE removed it.
            if (gauge.progressDrawable == null) gauge.progressDrawable = gaugeProgressDrawable
            val gaugeAnimator =
                ObjectAnimator.ofInt(gauge, "progress", value.toInt()).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 600
                    startDelay = 400
                }
            gaugeAnimator.start()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
