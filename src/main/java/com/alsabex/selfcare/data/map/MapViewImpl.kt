/*
 * Hosts a map inside a custom view and implements MapViewContract by forwarding to two handles:
 * lifecycleHelper, whose lifecycleDelegate wraps the underlying map view, and delegate, a
 * MapController used for markers and camera moves. setBundle must run first, since it performs the
 * create step that can produce lifecycleDelegate. Until it exists, loadMap queues its ready
 * callback and pause/destroy fall back to trimStates. Every remote call rethrows RemoteException
 * as the unchecked RuntimeRemoteException.
 */
package com.alsabex.selfcare.data.map

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import android.os.StrictMode
import android.util.AttributeSet
import camera.CameraMove
import cameraholder.CameraFactoryHolder
import checks.Checks
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.gson.internal.d_2
import contracts.MapViewContract
import lifecycledefer.CreateOperation
import lifecycledefer.DeferredLifecycle
import lifecycledefer.ResumeOperation
import mapcallbacks.MapViewReadyCallback
import mapcallbacks.MarkerOnMapLoadedCallback
import mapicons.MarkerIcon
import mapmodel.MarkerSpec
import mapsdk.MapController
import mapsdk.MapHostView
import mapsdk.MapLoadedCallbackWrapper
import mapsdk.MapReadyCallbackWrapper
import java.util.Objects

class MapViewImpl(
    context: Context,
    attributeSet: AttributeSet
    ) : MapHostView(context, attributeSet), MapViewContract {

    /**
     * While this is null, addMarker and centerOnLocation do nothing through the safe call; nothing
     * in this class assigns it.
     */
    var delegate: MapController? = null

    override fun addMarker(description: String?, latitude: Double, longitude: Double) {
        // The marker is not added here; a MarkerOnMapLoadedCallback carrying the description and
        // coordinates is registered to run once the map has loaded.
        delegate?.setOnMapLoaded(MarkerOnMapLoadedCallback(this, description, latitude, longitude))
    }

    override fun loadMap() {
        val callback = mapReadyCallback()
        Checks.checkMainThread("getMapAsync() must be called on the main thread")
        val lifecycle = lifecycleHelper
        val holder = lifecycle.lifecycleDelegate
        // With a created map view, the ready callback goes straight to getMapAsync wrapped for the
        // SDK.
        if (holder != null) {
            try {
                holder.mapViewDelegate.getMapAsync(MapReadyCallbackWrapper(callback))
            } catch (e: RemoteException) {
                // Wrapping keeps RemoteException out of the contract's signatures, so callers see
                // an unchecked exception instead.
                throw RuntimeRemoteException(e)
            }
        } else {
            // Map not created yet: keep the callback until it is
            lifecycle.pendingCallbacks.add(callback)
        }
    }

    override fun centerOnLocation(latitude: Double, longitude: Double) {
        delegate?.centerOnLocation(latitude, longitude)
    }

    override fun onPauseMapView() {
        val lifecycle = lifecycleHelper
        val holder = lifecycle.lifecycleDelegate
        if (holder != null) {
            try {
                holder.mapViewDelegate.onPause()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        } else {
            lifecycle.trimStates(5)
        }
    }

    override fun onResumeMapView() {
        val lifecycle = lifecycleHelper
        // Unlike pause and destroy, resume is never forwarded directly; it always goes through
        // runOperation with a ResumeOperation and no bundle.
        lifecycle.runOperation(null, ResumeOperation(lifecycle))
    }

    override fun onDestroyMapView() {
        val lifecycle = lifecycleHelper
        val holder = lifecycle.lifecycleDelegate
        if (holder != null) {
            try {
                holder.mapViewDelegate.onDestroy()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        } else {
            lifecycle.trimStates(1)
        }
    }

    override fun setBundle(bundle: Bundle?) {
        // StrictMode is relaxed only for the create step and the previous policy is restored in
        // finally, so the relaxation does not outlive this call even if creation throws.
        val threadPolicy = StrictMode.getThreadPolicy()
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build())
        try {
            val lifecycle = lifecycleHelper
            lifecycle.runOperation(bundle, CreateOperation(lifecycle, bundle))
            // A still-null lifecycleDelegate after the create step means no map view exists, so an
            // unavailable message is shown in this view.
            if (lifecycleHelper.lifecycleDelegate == null) {
                DeferredLifecycle.showUnavailableMessage(this)
            }
        } finally {
            StrictMode.setThreadPolicy(threadPolicy)
        }
    }

    override fun setMapVisibility(visibility: Int) {
        setVisibility(visibility)
    }

    override fun onMapLowMemory() {
        // Without a created map view, low memory is ignored, with no trimStates fallback as in
        // pause and destroy.
        val holder = lifecycleHelper.lifecycleDelegate
        if (holder != null) {
            try {
                holder.mapViewDelegate.onLowMemory()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

    /**
     * An extension on MapController, so delegate?.setOnMapLoaded(...) is skipped when delegate is
     * null.
     */
    private fun MapController.setOnMapLoaded(callback: MarkerOnMapLoadedCallback) {
        try {
            mapDelegate.setOnMapLoadedCallback(MapLoadedCallbackWrapper(callback))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    private fun MapController.addMarker(markerOptions: MarkerSpec) {
        try {
            val marker = mapDelegate.addMarker(markerOptions)
            if (marker != null) {
                Objects.requireNonNull(marker, "null reference")
            }
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Adds a marker with the tinted default icon, then pans before zooming; for example, (51.5,
     * -0.12) places a marker there, moves the camera to it, then sets zoom 17.
     */
    private fun MapController.centerOnLocation(latitude: Double, longitude: Double) {
        val latLng = LatLng(latitude, longitude)
        addMarker(MarkerSpec().apply {
            this.position = latLng
            this.icon = getMarkerIcon()
        })
        this.moveCamera(latLng.updateCameraLatLngUpdate())
        this.moveCamera(17f.updateCameraZoomUpdate())
    }

    private fun LatLng.updateCameraLatLngUpdate(): CameraMove {
        try {
            val factory = CameraFactoryHolder.cameraUpdateFactory
            // Fails early if CameraFactoryHolder has no factory yet, rather than calling newLatLng
            // on null.
            Checks.checkNotNull(factory, "CameraUpdateFactory is not initialized")
            return CameraMove(factory.newLatLng(this))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    private fun Float.updateCameraZoomUpdate(): CameraMove {
        try {
            val factory = CameraFactoryHolder.cameraUpdateFactory
            // Same guard as the pan update; zoomTo receives the Float receiver, so 17f becomes a
            // zoom-to-17 move.
            Checks.checkNotNull(factory, "CameraUpdateFactory is not initialized")
            return CameraMove(factory.zoomTo(this))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    // Default marker tinted with hue 210
    private fun getMarkerIcon(): MarkerIcon {
        try {
            val factory = d_2.a
            Checks.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized")
            // A new MarkerIcon is built on each call, one per centered marker.
            return MarkerIcon(factory.defaultMarker(210f))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Each loadMap call gets a fresh MapViewReadyCallback bound to this view.
     */
    private fun mapReadyCallback() = MapViewReadyCallback(this)
}
