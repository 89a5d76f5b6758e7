package androidx.appcompat.widget

import app.home.model.WidgetModel
import com.alsabex.selfcare.noncircles.ui.velrivel.data.WidgetType
import com.alsabex.selfcare.noncircles.ui.velrivel.datasource.VelriVelDataSource
import io.reactivex.Observable
import widget.WidgetData

/**
 * Data source of the games screen: a single polling-game widget. The widget loads its polls itself
 * on bind, so the model carries no header and no components.
 */
class GamesDataSource : VelriVelDataSource {

    override fun getData(): Observable<List<WidgetData<*>>?> =
        Observable.just(
            listOf<WidgetData<*>>(
                WidgetData(WidgetType.POLLING_GAME, WidgetModel<Any?>("polls", null, emptyList()))
            )
        )
}
