/*
 * Note row model for view type 3; the adapter shows title, desc and footer in the note, rate and
 * footer views.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

data class TitleDescFooterItem(
    val title: String?,
    val desc: String?,
    val footer: String?,
    val zendeskArticleId: String?
) : CirclesInfiniteItem {
    override fun toString(): String =
        "Type3(title=$title, desc=$desc, footer=$footer, zendeskArticleId=$zendeskArticleId)"
}
