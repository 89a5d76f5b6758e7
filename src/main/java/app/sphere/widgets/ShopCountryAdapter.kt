/*
 * Spinner adapter for shop countries that labels each row with the country name; a null entry
 * shows no text.
 */
package app.sphere.widgets

import android.content.Context
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry

class ShopCountryAdapter(context: Context?, items: List<ShopCountry?>?) : BaseSpinnerAdapter<ShopCountry?>(
    context, items
) {

    override fun getLabel(position: Int): String? {
        return getItem(position)?.name
    }
}
