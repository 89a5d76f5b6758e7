package com.alsabex.selfcare.core.repository

import android.graphics.Bitmap
import elmero.BonusItem
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDashboardResponse

/**
 * kind fixes the type the result must have: 0 BonusItem, 1 WeeklyPackDashboardResponse, 2 Bitmap,
 * 3 io.reactivex.ObservableSource, and any other value Iterable. Null passes every cast, and another type throws
 * ClassCastException.
 */
class MappingFunction(
    val consumer: Function1<*, *>,
    val kind: Int
) : io.reactivex.functions.Function<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any): Any? {
        val function = consumer as (Any?) -> Any?
        return when (kind) {
            0 -> function.invoke(o) as BonusItem?
            1 -> function.invoke(o) as WeeklyPackDashboardResponse?
            2 -> function.invoke(o) as Bitmap?
            3 -> function.invoke(o) as io.reactivex.ObservableSource<*>?
            else -> function.invoke(o) as Iterable<*>?
        }
    }
}
