/*
 * Builds a header by inflating a title and two back controls into this view. The back text and the
 * back icon both send taps to one close callback that can be replaced. setData sets the title and
 * uses a string resource when the title is null.
 */
package com.alsabex.selfcare.discover.dailypack

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.selfcare.R

class DailyPackHeaderLayout : ConstraintLayout {

    private val titleView: TextView
    internal var headerCloseListener: (() -> Unit)? = null

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defStyle: Int)
        : super(context, attr, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.item_daily_pack_header, this)
        findViewById<TextView>(R.id.ncl_fragment_tv_back).apply {
            // The listener is looked up at tap time, so setting it after construction still works.
            // When it is null, taps do nothing.
            setOnClickListener { headerCloseListener?.invoke() }
        }

        findViewById<ImageView>(R.id.ncl_fragment_iv_back).apply {
            setOnClickListener { headerCloseListener?.invoke() }
        }

        titleView = findViewById(R.id.tv_daily_pack_title)
    }

    fun setData(title: String?) {
        titleView.text = title ?: context.getString(R.string.lbl_weekly_giveaway_title)
    }

    fun setHeaderCloseListener(listener: (() -> Unit)?) {
        headerCloseListener = listener
    }
}
