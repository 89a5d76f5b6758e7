/*
 * Builds an image gauge: a progress bar with a circular image, tint and overlay layers, and a
 * tappable status card. The constructor inflates the layout and exposes most child views for
 * callers to configure. It routes taps on the outer status card to an ActionClickHandler given
 * this view. It also reads two styled attributes: one sets the gauge's horizontal direction and
 * the other sets the status background.
 */
package com.alsabex.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.alsabex.selfcare.R
import com.google.android.material.card.MaterialCardView

internal class BaseImageGaugeView : ConstraintLayout {
    /**
     * Set directly or through setStatusClickListener, and null until one is given.
     */
    internal var statusClickListener: StatusClickListener? = null

    val gauge: ProgressBar
    val innerImage: CircleImageView
    val tint: ImageView
    val status: TextView
    val statusIcon: ImageView

    /**
     * Laid over the picture to dim it.
     */
    val overlay: ImageView
    private val space: Space

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.base_image_gauge_view, this)

        gauge = findViewById(R.id.gauge)
        innerImage = findViewById(R.id.innerImage)
        tint = findViewById(R.id.ivTint)
        status = findViewById(R.id.tvStatus)
        statusIcon = findViewById(R.id.ivStatus)
        overlay = findViewById(R.id.ivOverlay)

        val cardStatus: ConstraintLayout = findViewById(R.id.clStatus)
        val statusOutCard: MaterialCardView = findViewById(R.id.cvStatus)
        space = findViewById(R.id.space)

        // Only the outer status card gets the click handler, and that handler receives this view.
        statusOutCard.setOnClickListener(ActionClickHandler(0, this))

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.BaseImageGaugeView)
        // Index 0 is false when unset, and its only use is the mirroring below.
        val hideWarning = attributes.getBoolean(0, false)
        val color = attributes.getDrawable(1)
        // When index 1 has no drawable, the circlesSeconday_04 colour resource is loaded through
        // ResourcesCompat as the background drawable instead.
        val statusOutlineColor = color ?: ResourcesCompat.getDrawable(attributes.resources, R.color.circlesSeconday_04, null)
        cardStatus.background = statusOutlineColor
        // Mirror the gauge horizontally when the flag attribute is set
        gauge.scaleX = if (hideWarning) -1.0f else 1.0f
        // Recycled only after every read from the typed array.
        attributes.recycle()
    }

    fun setStatusClickListener(listener: StatusClickListener) {
        statusClickListener = listener
    }

    /**
     * Told when the status card is tapped.
     */
    fun interface StatusClickListener {
        /**
         * This is a single-method interface, so a Kotlin lambda can be passed to
         * setStatusClickListener.
         */
        fun onStatusClick()
    }
}
