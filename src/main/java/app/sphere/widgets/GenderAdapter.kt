/*
 * Spinner adapter for gender values that labels each row with its key; a null entry shows no text.
 */
package app.sphere.widgets

import android.content.Context
import com.alsabex.selfcare.v2.sphere.service.model.User

class GenderAdapter(context: Context?, items: List<User.Gender?>?) : BaseSpinnerAdapter<User.Gender?>(
    context, items
) {

    override fun getLabel(position: Int): String? {
        return getItem(position)?.key
    }
}
