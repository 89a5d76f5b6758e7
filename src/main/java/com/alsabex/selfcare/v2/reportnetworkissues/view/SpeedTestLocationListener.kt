/*
 * Receives the location fetched for a speed test, reverse-geocodes it to a single address line and
 * stores that address with the coordinates and accuracy in the view model. A missing location
 * shows a not-available label and clears the stored location. A geocoding failure or an empty
 * result uses the not-available string as the address.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.location.Geocoder
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import java.io.IOException

/**
 * Speed test location data listener
 */
internal class SpeedTestLocationListener(
    private val fragment: NetworkDiagnosisFragment,
    private val model: ReportNetworkIssuesViewModel
) : AsyncLocationManager.LocationUpdateListener{

    override fun onLocationFetched(location: AsyncLocationManager.LocationModel?) {
        fragment.run {
            if (location == null) {
                // isAdded guards requireContext and the binding, which need the fragment to be
                // attached.
                if (isAdded) {
                    speedTestViewBinding.periodText.text = requireContext().getString(R.string.not_available)
                }
                model.setSpeedTestLocation(null)
            } else {
                val latLng = location.latLng

                // If the fragment is detached at this point, nothing is stored for a fetched
                // location, whereas the null case clears the location whether attached or not.
                if (isAdded) {
                    // Asks for at most one result; a null list, an empty list or a null first
                    // address line all give the not-available text.
                    val ahNameStr: String = try {
                        Geocoder(requireContext()).getFromLocation(latLng.latitude, latLng.longitude, 1)
                            ?.firstOrNull()?.getAddressLine(0)
                            ?: requireContext().getString(R.string.not_available)
                    } catch (ex: IOException) {
                        // The geocoder throws IOException when the network or its backing service
                        // is unavailable, and that also gives the not-available text.
                        requireContext().getString(R.string.not_available)
                    }

                    model.setSpeedTestLocation(
                        NetworkDiagnosisResults.SpeedTestLocation(
                            address = ahNameStr,
                            latitude = latLng.latitude,
                            longitude = latLng.longitude,
                            accuracy = location.accuracy
                        )
                    )
                }
            }
        }
    }

}
