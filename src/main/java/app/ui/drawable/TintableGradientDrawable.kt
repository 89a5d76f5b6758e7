/*
 * GradientDrawable subclass whose setColor override simply delegates to the parent.
 */
package app.ui.drawable

import android.graphics.drawable.GradientDrawable

class TintableGradientDrawable: GradientDrawable() {
    override fun setColor(argb: Int) {
        super.setColor(argb)
    }
}
