/*
 * Opens the event location on a map when the view is clicked. The address text is read from the
 * StringBuilder at click time and passed with the stored coordinates.
 */
package com.alsabex.selfcare.data.map

import android.view.View

class EventAddressClickListener(
    private val fragment: NCLEventArticleFragment,
    private val eventAddress: StringBuilder,
    private val latitude: Double,
    private val longitude: Double
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        fragment.openMap(
            eventAddress.toString(),
            latitude,
            longitude
        )
    }
}
