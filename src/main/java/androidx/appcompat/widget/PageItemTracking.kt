package androidx.appcompat.widget

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import instrumentation2.ClickStreamTracker

object PageItemTracking {

    /** Tracks [actionType] on the item [targetResId] of the page [pageResId]. */
    @JvmStatic
    fun track(
        pageResId: Int,
        targetResId: Int,
        entity: Int?,
        actionType: UserAction,
        identifierType: ViewIdentifierType,
        extras: Map<*, *>?
    ) {
        ClickStreamTracker.trackPage(
            pageResId, actionType, identifierType, entity, listOf(targetResId), extras
        )
    }
}
