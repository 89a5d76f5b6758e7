/*
 * A plain color fill whose isSame is true only for another SolidBorderDrawable that returns the
 * same color int from ColorDrawable.getColor.
 */
package app.border;

import android.graphics.drawable.ColorDrawable;

public final class SolidBorderDrawable extends ColorDrawable implements Matchable {
    public SolidBorderDrawable(int color) {
        super(color);
    }

    @Override // app.border.Matchable
    public final boolean isSame(Matchable other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SolidBorderDrawable)) {
            return false;
        }
        return getColor() == ((SolidBorderDrawable) other).getColor();
    }
}
