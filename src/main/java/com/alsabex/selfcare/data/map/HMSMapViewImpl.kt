/*
 * Huawei MapView subclass that offers only the context-and-attributes constructor, the one used
 * when the view is inflated from XML.
 */
package com.alsabex.selfcare.data.map

import android.content.Context
import android.util.AttributeSet
import com.huawei.hms.maps.MapView

class HMSMapViewImpl : MapView {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
}
