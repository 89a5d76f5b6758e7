/*
 * Anything that can report a single Direction on request.
 */
package ui.cardstack;

import com.alsabex.selfcare.noncircles.ui.onboarding.custom.Direction;

public interface DirectionProvider {
  Direction getDirection();
}
