/*
 * Whichever button is pressed, asks for fine and coarse location permission together; the answer
 * comes back to the fragment under request code 1001.
 */
package com.alsabex.selfcare.discover.movies

import android.Manifest
import android.content.DialogInterface

class LocationPermissionClickListener(val fragment: MoviesNearbyFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ), 1001
        )
    }
}
