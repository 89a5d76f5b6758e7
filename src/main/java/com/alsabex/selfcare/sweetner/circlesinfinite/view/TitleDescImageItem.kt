/*
 * Model for view type 2: two text fields and an icon URL loaded with an error drawable fallback.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

data class TitleDescImageItem(
    val title: String?,
    val desc: String?,
    val imgUrl: String?
) : CirclesInfiniteItem {
    override fun toString(): String = "Type2(title=$title, desc=$desc, imgUrl=$imgUrl)"
}
