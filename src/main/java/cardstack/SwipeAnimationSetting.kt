package cardstack

import android.view.animation.Interpolator
import com.alsabex.selfcare.noncircles.ui.onboarding.custom.Direction

/**
 * How a swipe started from code moves the top card: the direction it leaves in, over [duration]
 * milliseconds, timed by [interpolator].
 */
class SwipeAnimationSetting(val direction: Direction, val duration: Int, val interpolator: Interpolator)
