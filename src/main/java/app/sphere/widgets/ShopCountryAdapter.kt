package app.sphere.widgets

import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry

class ShopCountryAdapter protected constructor() : BaseSpinnerAdapter<ShopCountry?>(
    null, null
) {

    /**
     * A null item yields a null label, shown as empty text.
     */
    override fun getLabel(position: Int): String? {
        return getItem(position)?.name
    }
}
