package app.sphere.widgets

import com.alsabex.selfcare.v2.sphere.service.model.User

class GenderAdapter protected constructor() : BaseSpinnerAdapter<User.Gender?>(
    null, null
) {

    /**
     * A null gender entry yields a null label, shown as empty.
     */
    override fun getLabel(position: Int): String? {
        return getItem(position)?.key
    }
}
