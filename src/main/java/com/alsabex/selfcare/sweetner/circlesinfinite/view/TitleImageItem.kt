/*
 * Header model for view type 1: a title over a center-cropped background image.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

data class TitleImageItem(
    val title: String?,
    val imgUrl: String?
) : CirclesInfiniteItem {
    override fun toString(): String = "Type1(title=$title, imgUrl=$imgUrl)"
}
