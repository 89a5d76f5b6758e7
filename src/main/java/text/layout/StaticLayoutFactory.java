/*
 * Builds a StaticLayout from a full set of layout options and converts the caller's direction kind
 * to the platform text direction heuristic. It retries the build once when the platform throws an
 * IllegalArgumentException that mentions utext_close.
 */
package text.layout;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import textdirection.DirectionKind;
import textdirection.DirectionKinds;

public final class StaticLayoutFactory {
  public static StaticLayout createStaticLayout(CharSequence text, int width, TextPaint paint, int boxWidth,
                                                          Layout.Alignment alignment, float spacingmult,
                                                          float spacingadd, boolean includepad,
                                                          TextUtils.TruncateAt ellipsize, int ellipsizedWidth,
                                                          int maxLines, DirectionKind textDirection) {
    try {
      // The text range starts at 0 and ends at width, while boxWidth is passed as the layout's
      // outer width.
      return new StaticLayout(text, 0, width, paint, boxWidth, alignment, toTextDirectionHeuristic(textDirection), spacingmult, spacingadd, includepad, ellipsize, ellipsizedWidth, maxLines);
    } catch (IllegalArgumentException err) {
      // Retry once when the platform fails inside ICU's utext_close
      if (err.getMessage().contains("utext_close")) {
        // If the retry fails as well, that exception is not caught and propagates. Any other
        // IllegalArgumentException is rethrown untouched.
        return new StaticLayout(text, 0, width, paint, boxWidth, alignment,
                toTextDirectionHeuristic(textDirection), spacingmult, spacingadd, includepad, ellipsize, ellipsizedWidth, maxLines);
      } else {
        throw err;
      }
    }
  }

  /**
   * Matches by reference, checking the fixed kinds in turn. Any other value, null included, falls
   * back to FIRSTSTRONG_LTR, so LOCALE maps to TextDirectionHeuristics.LOCALE and an unknown kind
   * maps to FIRSTSTRONG_LTR.
   */
  public static TextDirectionHeuristic toTextDirectionHeuristic(DirectionKind direction) {
    if (direction == DirectionKinds.LTR) {
      return TextDirectionHeuristics.LTR;
    } else if (direction == DirectionKinds.RTL) {
      return TextDirectionHeuristics.RTL;
    } else if (direction == DirectionKinds.FIRST_STRONG_LTR) {
      return TextDirectionHeuristics.FIRSTSTRONG_LTR;
    } else if (direction == DirectionKinds.FIRST_STRONG_RTL) {
      return TextDirectionHeuristics.FIRSTSTRONG_RTL;
    } else if (direction == DirectionKinds.ANY_RTL_LTR) {
      return TextDirectionHeuristics.ANYRTL_LTR;
    } else if (direction == DirectionKinds.Fallback.LOCALE) {
      return TextDirectionHeuristics.LOCALE;
    } else {
      return TextDirectionHeuristics.FIRSTSTRONG_LTR;
    }
  }
}
