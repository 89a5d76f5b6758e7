// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.hms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)

/** A marker's colour as a hue, 0 to 360. */
class BitmapDescriptor internal constructor(val hue: Float)

object BitmapDescriptorFactory {
    @JvmStatic
    fun defaultMarker(hue: Float) = BitmapDescriptor(hue)
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(position: LatLng?) = apply { this.position = position }

    fun icon(icon: BitmapDescriptor) = apply { this.icon = icon }
}

class Marker internal constructor(val position: LatLng?, val icon: BitmapDescriptor?)
