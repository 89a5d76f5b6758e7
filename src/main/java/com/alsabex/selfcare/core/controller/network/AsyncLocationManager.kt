/*
 * Fetches one high-accuracy location fix, reverse-geocodes it and reports a LocationModel, or
 * null, to a LocationUpdateListener. fetchCurrentLocation first checks the fine-location
 * permission and then runs a settings check. If the check succeeds, it registers a callback that
 * removes itself after the first non-null fix. The address lookup then runs on the IO dispatcher
 * inside a main-thread coroutine, and the listener is called from there. If the check fails, it
 * may start a resolution dialog, removes any stored callback and reports null.
 */
package com.alsabex.selfcare.core.controller.network

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import androidx.core.content.ContextCompat
import java.io.IOException
import java.util.Locale

class AsyncLocationManager(private val context: Context) {

    /**
     * The listener receives null when the permission is missing or the settings check fails, and
     * otherwise the geocoded model.
     */
    interface LocationUpdateListener {
        fun onLocationFetched(locationModel: AsyncLocationManager.LocationModel?)
    }

    /**
     * address, countryName and countryIso are empty strings when geocoding throws IOException or
     * returns no address.
     */
    data class LocationModel(
        val latLng: LatLng,
        val accuracy: Float,
        val address: String,
        val countryName: String,
        val countryIso: String
    )

    private val locationClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Updates are requested every 10 s but delivered no faster than every 5 s, and the same
     * request is used for the settings check.
     */
    private val locationRequest = LocationRequest.create().apply {
        interval = 10000L
        fastestInterval = 5000L
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }
    /**
     * The settings check runs again for every fetch, which attaches its listeners
     * to that check's result.
     */
    private fun checkLocationSettings() = LocationServices.getSettingsClient(context)
        .checkLocationSettings(
            LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build()
        )
    private var locationCallback: LocationCallback? = null
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and the Main dispatcher
     * means the listener is called on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun fetchCurrentLocation(listener: LocationUpdateListener) {
        if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            Logger2.tag(TAG).error("Location permission not granted")
            listener.onLocationFetched(null)
            return
        }

        locationClient.lastLocation.addOnSuccessListener { }

        val settingsTask = checkLocationSettings()
        settingsTask.addOnSuccessListener {
            Logger2.tag(TAG).debug("Location settings are satisfied")
            val callback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // A result with a null last location is ignored, and the callback stays
                    // registered until a real fix arrives.
                    val lastLocation = locationResult.lastLocation
                    if (lastLocation != null) {
                        Logger2.tag(TAG).debug("Current location: ${lastLocation.latitude}, ${lastLocation.longitude}")
                        // A single fix is enough, so stop further updates
                        locationClient.removeLocationUpdates(this)
                        scope.launch {
                            // The coroutine suspends while geocoding runs on IO, then resumes on
                            // Main for the tracking step and the listener.
                            val locationModel = findAddressTaskAsync(lastLocation)
                            // The fix goes to CleverTap only when CleverTap is enabled and its
                            // config turns location tracking on.
                            if (ClevertapUtils.isEnabled()) {
                                if (ClevertapUtils.config.locationTracking) {
                                    ClevertapUtils.cleverTapApi?.setLocation(lastLocation)
                                }
                            }
                            listener.onLocationFetched(locationModel)
                        }
                    }
                }
            }
            // Kept so the failure listener can remove the request; a
            // later fetch overwrites it.
            locationCallback = callback
            locationClient.requestLocationUpdates(locationRequest, callback, null)
        }

        settingsTask.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    // The context must be an Activity here, or the cast throws.
                    exception.startResolutionForResult(context as Activity, 1)
                } catch (sendEx: IntentSender.SendIntentException) {
                    Logger2.tag(TAG).error("Resolution failed: ${sendEx.message}")
                }
            } else {
                Logger2.tag(TAG).error("Location settings check failed: ${exception.message}")
            }
            // This fetch never registered a callback, so this only removes one left from an
            // earlier successful fetch, if there is one.
            locationCallback?.let { locationClient.removeLocationUpdates(it) }
            listener.onLocationFetched(null)
        }
    }

    /**
     * At most one address is looked up, and the coordinates and accuracy are always copied from
     * the fix.
     */
    private suspend fun findAddressTaskAsync(location: Location): LocationModel = withContext(Dispatchers.IO) {
        val geocoder = Geocoder(context, Locale.getDefault())
        val latitude = location.latitude
        val longitude = location.longitude
        var addressList: List<Address>? = null

        try {
            addressList = geocoder.getFromLocation(latitude, longitude, 1)
        } catch (io: IOException) {
            Logger2.tag(TAG).error("Geocoder error: ${io.message}")
        }

        // This branch covers both a caught IOException, which leaves the list null, and an empty
        // result.
        if (addressList.isNullOrEmpty()) {
            Logger2.tag(TAG).debug("Address not found for location")
            return@withContext LocationModel(
                latLng = LatLng(latitude, longitude),
                accuracy = location.accuracy,
                address = "",
                countryName = "",
                countryIso = ""
            )
        }

        // Fields missing from the first address fall back to empty strings, so the model never
        // holds null strings.
        val address = addressList[0]
        val stringBuilder = address.getAddressLine(0) ?: ""
        val countryName = address.countryName ?: ""
        val countryCode = address.countryCode ?: ""

        Logger2.tag(TAG).debug("Address: $stringBuilder, Country: $countryName, ISO: $countryCode")
        return@withContext LocationModel(
            latLng = LatLng(latitude, longitude),
            accuracy = location.accuracy,
            address = stringBuilder,
            countryName = countryName,
            countryIso = countryCode
        )
    }

    companion object {
        /**
         * This tag prefixes every log line in this class.
         */
        private const val TAG = "com.alsabex.selfcare.net.AsyncLocationManager"
    }
}
