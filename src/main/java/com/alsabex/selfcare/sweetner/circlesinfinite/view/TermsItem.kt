/*
 * Checkbox row model; its toString label matches view type 12.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

data class TermsItem(
    val terms: String
) : CirclesInfiniteItem {
    override fun toString(): String = "Type12(terms=$terms)"
}
