/*
 * Supplies the page's widget list as an Observable stream.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.datasource

import widget.WidgetData
import io.reactivex.Observable

interface VelriVelDataSource {
    fun getData(): Observable<List<WidgetData<*>>?>
}
