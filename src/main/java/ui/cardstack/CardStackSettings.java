/*
 * A mutable settings bag for a card stack whose defaults are filled in by the constructor; only
 * the bottom animation is final.
 */
package ui.cardstack;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.alsabex.selfcare.noncircles.ui.onboarding.custom.Direction;
import com.alsabex.selfcare.noncircles.ui.onboarding.custom.StackFrom;

import java.util.List;

import swipe.SwipeAnimation;
import swipe.SwipeAnimator;

public final class CardStackSettings {
  public StackFrom stackFrom;
  public int visibleCount;
  public float cardSpacing;
  public float scaleStep;
  public float swipeThreshold;
  public float swipeDuration;
  public List<Direction> allowedDirections;
  public boolean swipeEnabled;
  public boolean reverseSwipeEnabled;
  public SwipeAnimation rightAnimation;
  public final SwipeAnimator bottomAnimation;

  public CardStackSettings() {
    stackFrom = StackFrom.None;
    // The defaults are three visible cards, spacing 8, a scale step of 0.95, a swipe threshold of
    // 0.3 and a swipe duration of 20.
    visibleCount = 3;
    cardSpacing = 8.0F;
    scaleStep = 0.95F;
    swipeThreshold = 0.3F;
    swipeDuration = 20.0F;
    allowedDirections = Direction.HORIZONTAL;
    swipeEnabled = true;
    reverseSwipeEnabled = true;
    // Both default animations last 200. Right swipes accelerate and bottom swipes decelerate, and
    // the two are built from different types.
    rightAnimation = new SwipeAnimation(Direction.Right, 200, new AccelerateInterpolator());
    bottomAnimation = new SwipeAnimator(Direction.Bottom, 200, new DecelerateInterpolator());
  }
}
