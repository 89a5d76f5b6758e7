/*
 * A single shared instance for any place that expects a (Preference2) -> Unit callback; invoking
 * it changes no state.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import app.sphere2.Preference2

internal object SelectCountryAction : (Preference2) -> Unit {
    override fun invoke(p: Preference2) {
    }
}
