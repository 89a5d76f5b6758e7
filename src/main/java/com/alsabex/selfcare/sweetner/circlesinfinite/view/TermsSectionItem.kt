/*
 * Terms section model, bound at view type 4 through htmlToSpanned.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

data class TermsSectionItem(
    val terms: String,
) : CirclesInfiniteItem {
    override fun toString(): String = "Type4(terms=$terms)"
}
