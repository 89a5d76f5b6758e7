/*
 * Runs one of three deferred steps, chosen by actionType, on targetObject, whose class must match
 * that step or the cast throws ClassCastException. Type 0 is posted by CarouselWidget2.bind once
 * its adapter is set.
 */
package discover.carousel

import android.view.View
import androidx.recyclerview.widget.SnapHelper
import com.alsabex.selfcare.ui.dashboard.DashboardCardContainerGraphApi
import com.alsabex.selfcare.ui.fragment.PromoCodeFragment
import com.alsabex.selfcare.util.StartAlignSnapHelper

class DeferredAction(private val actionType: Int, private val targetObject: Any) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                val carouselWidget = targetObject as CarouselWidget2
                // Without a laid-out first child nothing happens, so no offset or snap helper is
                // applied for that bind.
                if (carouselWidget.carouselRV.getChildAt(0) != null) {
                    val recyclerViewWidth: Int = carouselWidget.carouselRV.width
                    val firstChild: View = carouselWidget.carouselRV.getChildAt(0)
                    // This is half the space beside the first child. For example, a 1080 px list
                    // and an 800 px child give (1080 - 800) / 2 = 140, and scrollBy(-140, 0) then
                    // scrolls 140 px toward the start.
                    val leftMarginOffset: Int = (recyclerViewWidth - firstChild.width) / 2
                    carouselWidget.carouselRV.scrollBy(-leftMarginOffset, 0)
                    // SnapHelper.attachToRecyclerView throws IllegalStateException when an
                    // OnFlingListener is already set. Each bind attaches a new helper, so the
                    // previous listener is cleared first.
                    carouselWidget.carouselRV.setOnFlingListener(null)
                    val snapHelper: SnapHelper = StartAlignSnapHelper()
                    snapHelper.attachToRecyclerView(carouselWidget.carouselRV)
                }
            }
            1 -> (targetObject as DashboardCardContainerGraphApi).onPosted()
            else -> (targetObject as PromoCodeFragment).showDelightDialog(
                "z1",
                true
            )
        }
    }
}
