// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.hms.location

class LocationRequest private constructor() {
    var interval: Long = 0L
    var fastestInterval: Long = 0L
    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        @JvmStatic
        fun create() = LocationRequest()
    }
}

class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>) {
    class Builder {
        private val requests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest) = apply { requests.add(request) }

        fun build() = LocationSettingsRequest(requests.toList())
    }
}

class LocationSettingsResponse

open class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {
    }
}

class LocationResult(val locations: List<android.location.Location>) {
    val lastLocation: android.location.Location?
        get() = locations.lastOrNull()
}
