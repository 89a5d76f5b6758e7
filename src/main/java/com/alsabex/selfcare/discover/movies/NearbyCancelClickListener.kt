/*
 * Whichever dialog button is pressed, the nearby fragment moves on to the movies sub-page.
 */
package com.alsabex.selfcare.discover.movies

import android.content.DialogInterface

class NearbyCancelClickListener(val fragment: MoviesNearbyFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.navigateToMoviesSubPage()
    }
}
