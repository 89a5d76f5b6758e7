package com.alsabex.selfcare.noncircles.ui.velrivel.datasource

import widget.WidgetData
import io.reactivex.Observable as o_2

interface VelriVelDataSource {
    /**
     * Null means no widget list could be read, which differs from an empty list.
     */
    fun getData(): o_2<List<WidgetData<*>>?>
}
