package app.sphere.tracking

import com.alsabex.instrumentation.UserAction
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker
import utils.ListUtils

/**
 * View events send no source or extra data. The single click event names its source by resolving a
 * view string resource.
 */
class PhysicalCardActivationTrackerImpl : PhysicalCardActivationTracker {

    override fun trackSetCardPinViewed() {
        ClickStreamTracker.track(R.string.sph_view_set_card_pin, 54, UserAction.viewLoaded, null, null, null)
    }

    override fun trackActivatePhysicalViewed() {
        ClickStreamTracker.track(R.string.sph_view_activate_physical, 54, UserAction.viewLoaded, null, null, null)
    }

    override fun trackActivateSuccessViewed() {
        ClickStreamTracker.track(R.string.sph_view_activate_success, 54, UserAction.viewLoaded, null, null, null)
    }

    /**
     * The source is the same string used by trackActivatePhysicalViewed, so renaming that resource
     * changes both events.
     */
    override fun trackActivatePhysicalClicked() {
        ClickStreamTracker.track(
            R.string.sph_click_activate,
            38,
            UserAction.click,
            null,
            ListUtils.getString(R.string.sph_view_activate_physical),
            null,
        )
    }
}
