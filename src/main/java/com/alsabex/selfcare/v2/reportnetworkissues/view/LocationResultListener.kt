/*
 * Takes an asynchronous location fix for the diagnosis screen, turns it into one address line with
 * Geocoder and stores the result in the view model as the speed-test location. A missing fix
 * clears the stored location and shows not_available in periodText. A fix that cannot be geocoded
 * keeps its coordinates and accuracy, with not_available as the address.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.location.Geocoder
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import java.io.IOException

class LocationResultListener(
    private val fragment: ReportDiagnosisFragment,
    private val model: ReportNetworkIssuesViewModel
) :
    AsyncLocationManager.LocationUpdateListener {
    override fun onLocationFetched(locationModel: AsyncLocationManager.LocationModel?) {
        if (locationModel == null) {
            fragment.speedTestViewBinding.periodText.text =
                fragment.requireContext().getString(R.string.not_available)
            model.setSpeedTestLocation(null)
        } else {
            var address: String? = null
            val latLng = locationModel.latLng
            try {
                // maxResults 1 asks for at most one match, and only its first address line is
                // used.
                val addresses = Geocoder(fragment.requireContext()).getFromLocation(
                    latLng.latitude,
                    latLng.longitude,
                    1
                )
                if (addresses != null && addresses.isNotEmpty()) {
                    address = addresses.first().getAddressLine(0)
                }
                if (address == null) {
                    address = fragment.requireContext().getString(R.string.not_available)
                }
            } catch (e: IOException) {
                // Geocoder throws IOException when the service or network fails; the coordinates
                // are still saved below.
                address = fragment.requireContext().getString(R.string.not_available)
            }
            model.setSpeedTestLocation(
                NetworkDiagnosisResults.SpeedTestLocation(
                    address,
                    latLng.latitude,
                    latLng.longitude,
                    locationModel.accuracy
                )
            )
        }
    }
}
