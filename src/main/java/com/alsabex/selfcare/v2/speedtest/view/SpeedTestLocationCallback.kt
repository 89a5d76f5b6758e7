/*
 * Takes an asynchronously fetched location and stores its coordinates as the fragment view model's
 * speed test location, with an empty first field and a null last field. A null model or null
 * coordinates leave any earlier location unchanged.
 */
package com.alsabex.selfcare.v2.speedtest.view

import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults

class SpeedTestLocationCallback(private val fragment: SpeedTestFragment) : AsyncLocationManager.LocationUpdateListener {
    override fun onLocationFetched(model: AsyncLocationManager.LocationModel?) {
        if (model != null) {
            val latLng = model.latLng

            if (latLng != null) {
                fragment.viewModel.speedTestLocation =
                    NetworkDiagnosisResults.SpeedTestLocation(
                        "",
                        latLng.latitude,
                        latLng.longitude,
                        null
                    )
            }
        }
    }
}
