package com.alsabex.selfcare.noncircles.ui.onboarding.custom

import android.view.animation.AccelerateInterpolator
import cardstack.SwipeAnimationSetting

/**
 * Look and behaviour of a card stack. The cards behind the top one are shifted by
 * [translationInterval] dp and scaled by [scaleInterval] per step; a drag beyond [swipeThreshold]
 * of the width swipes the card.
 */
class CardStackSetting {
    var stackFrom: StackFrom = StackFrom.None
    var visibleCount = 3
    var translationInterval = 8f
    var scaleInterval = 0.95f
    var swipeThreshold = 0.3f
    var maxDegree = 20f
    var swipeableDirections: List<Direction> = Direction.HORIZONTAL
    var isRewindEnabled = true
    var isAutoScrollEnabled = true
    var swipeAnimation = SwipeAnimationSetting(Direction.Right, 200, AccelerateInterpolator())
}
