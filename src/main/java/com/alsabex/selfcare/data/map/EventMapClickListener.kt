/*
 * Huawei map version of EventAddressClickListener: any tap on the map opens the event location
 * with the stored coordinates, whatever point was tapped.
 */
package com.alsabex.selfcare.data.map

import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.LatLng

class EventMapClickListener(
    private val fragment: NCLEventArticleFragment,
    private val eventAddress: StringBuilder,
    private val latitude: Double,
    private val longitude: Double
) :
    HuaweiMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng) {
        fragment.openMap(eventAddress.toString(), latitude, longitude)
    }
}
