package com.alsabex.selfcare.v2.main.onboarding.view

import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alsabex.selfcare.v2.main.onboarding.model.data.OnBoardingGuideItem

/**
 * Full-screen overlay that walks through the guides passed under "guides_list_key": each tap
 * moves the highlight to the next menu item, and the dialog closes after the last one.
 */
class OnboardingGuidesDialog : DialogFragment() {

    private var guides: List<OnBoardingGuideItem> = emptyList()
    private var index = 0
    private lateinit var guideOverlay: GuideOverlay
    private lateinit var label: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
        guides = arguments?.getParcelableArrayList<OnBoardingGuideItem>("guides_list_key") ?: emptyList()
        index = savedInstanceState?.getInt(KEY_INDEX) ?: guides.indexOfFirst { !it.shown }.coerceAtLeast(0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setCanceledOnTouchOutside(false) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        guideOverlay = GuideOverlay(context)
        label = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 18f
            gravity = Gravity.CENTER
        }
        return FrameLayout(context).apply {
            addView(guideOverlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(label, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            setOnClickListener { showNext() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (guides.isEmpty()) dismissAllowingStateLoss() else showGuide(guides[index])
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_INDEX, index)
    }

    private fun showNext() {
        guides[index].shown = true
        index++
        if (index < guides.size) showGuide(guides[index]) else dismissAllowingStateLoss()
    }

    private fun showGuide(item: OnBoardingGuideItem) {
        guideOverlay.highlight(item.x, item.y, item.radius)
        label.setText(item.guide.titleId)
        // The text sits above the highlighted item.
        label.post { label.y = (item.y - item.radius * 2 - label.height).coerceAtLeast(0f) }
    }

    /** Dims the screen except for a circle around the highlighted menu item. */
    private class GuideOverlay(context: Context) : View(context) {
        private val dim = Paint().apply { color = Color.argb(180, 0, 0, 0) }
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
        private var cx = 0f
        private var cy = 0f
        private var radius = 0f

        init {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        fun highlight(x: Float, y: Float, r: Float) {
            cx = x
            cy = y
            radius = r
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dim)
            canvas.drawCircle(cx, cy, radius, clear)
        }
    }

    companion object {
        private const val KEY_INDEX = "guide_index"
    }
}
