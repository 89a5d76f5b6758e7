/*
 * Orders CountryModel values by name using the string comparator it is given, such as
 * String.CASE_INSENSITIVE_ORDER.
 */
package com.alsabex.selfcare.ui.fragment.registration

import com.alsabex.api.model.account.CountryModel

class CountryNameComparator(val comparator: Comparator<String>) : Comparator<CountryModel> {

    override fun compare(o1: CountryModel, o2: CountryModel): Int {
        return comparator.compare(o1.name, o2.name)
    }
}
