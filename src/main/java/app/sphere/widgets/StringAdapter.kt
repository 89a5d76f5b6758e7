/*
 * Spinner adapter that shows each string item as its own label.
 */
package app.sphere.widgets

import android.content.Context

class StringAdapter constructor(context: Context?, items: List<String>?) : BaseSpinnerAdapter<String>(context, items) {
    override fun getLabel(position: Int): String? {
        return getItem(position)
    }
}
