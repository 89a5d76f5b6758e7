/*
 * Reports physical card activation events through ClickStreamTracker.trackSpherePage. Each call is
 * tagged ViewIdentifierType.sphere and has no data map, and the three view events pass a null
 * source.
 */
package app.sphere.tracking

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker
import utils.ListUtils

class PhysicalCardActivationTrackerImpl : PhysicalCardActivationTracker {

    override fun trackSetCardPinViewed() {
        ClickStreamTracker.trackSpherePage(R.string.sph_view_set_card_pin, ViewIdentifierType.sphere, UserAction.viewLoaded, null, null)
    }

    override fun trackActivatePhysicalViewed() {
        ClickStreamTracker.trackSpherePage(R.string.sph_view_activate_physical, ViewIdentifierType.sphere, UserAction.viewLoaded, null, null)
    }

    override fun trackActivateSuccessViewed() {
        ClickStreamTracker.trackSpherePage(R.string.sph_view_activate_success, ViewIdentifierType.sphere, UserAction.viewLoaded, null, null)
    }

    /**
     * The source is the sph_view_activate_physical string, the same resource that
     * trackActivatePhysicalViewed sends, so both events refer to the activate-physical screen. The
     * set card pin and success views have no paired click here.
     */
    override fun trackActivatePhysicalClicked() {
        ClickStreamTracker.trackSpherePage(
            R.string.sph_click_activate,
            ViewIdentifierType.sphere,
            UserAction.click,
            ListUtils.getString(R.string.sph_view_activate_physical),
            null,
        )
    }
}
