// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.hms.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions

/** No map tiles can be had here: the map keeps its markers, camera and listener, and draws none of them. */
class HuaweiMap internal constructor() {
    val uiSettings = UiSettings()
    val markers = mutableListOf<Marker>()
    var cameraTarget: LatLng? = null
        private set
    var cameraZoom: Float = 0f
        private set
    private var mapClickListener: OnMapClickListener? = null

    fun interface OnMapClickListener {
        fun onMapClick(latLng: LatLng)
    }

    fun addMarker(options: MarkerOptions): Marker = Marker(options.position, options.icon).also { markers.add(it) }

    fun moveCamera(update: CameraUpdate) {
        cameraTarget = update.target
        cameraZoom = update.zoom
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        mapClickListener = listener
    }

    internal fun click() {
        cameraTarget?.let { mapClickListener?.onMapClick(it) }
    }
}

class UiSettings internal constructor() {
    var gesturesEnabled = true
        private set

    fun setAllGesturesEnabled(enabled: Boolean) {
        gesturesEnabled = enabled
    }
}

class CameraUpdate internal constructor(val target: LatLng, val zoom: Float)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng?, zoom: Float) = CameraUpdate(requireNotNull(latLng), zoom)
}

fun interface OnMapReadyCallback {
    fun onMapReady(map: HuaweiMap?)
}

/** A tap on the view is a tap on the map at its camera target. */
open class MapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val map = HuaweiMap()

    init {
        setOnClickListener { map.click() }
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        post { callback.onMapReady(map) }
    }

    fun onCreate(savedInstanceState: Bundle?) {
    }

    fun onResume() {
    }

    fun onPause() {
    }

    fun onDestroy() {
    }

    fun onLowMemory() {
    }
}
