/*
 * A card view that inflates its layout into itself in the constructor and sets its own background;
 * its two setters write text into the inflated TextViews.
 */
package com.alsabex.selfcare.discover.movies

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.selfcare.R

class SiteRatingCard: LinearLayout {
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs, 0) {

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.site_rating_card_layout, this)
        setBackgroundResource(R.drawable.site_rating_card_background)
    }

    /**
     * Each setter looks up its child TextView on every call, relying on the constructor's inflate
     * having added it.
     */
    fun setRatingDescription(rating: String) {
        findViewById<TextView>(R.id.ratingTV).text = rating
    }

    fun setRatingSite(site: String) {
        findViewById<TextView>(R.id.ratingFromTV).text = site
    }

}
