/*
 * Gson model for a section: a header with a title, an optional disclaimer and ColorTitleCard
 * legends, followed by a list of nested Card2 items. Callers set truncated to shorten what
 * visibleItems returns.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class SectionCard : Card2() {
    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("sectionHeader")
        var sectionHeader: SectionHeader,
        @SerializedName("items")
        var _items: List<Card2>?
    ) {
        /**
         * Defaults to false, so visibleItems returns every item until a caller sets it.
         */
        var truncated = false

        // When truncated, lists of three or more items show only the first two
        val visibleItems: List<Card2>?
            get() {
                // Example: five items give the first two, two items give both, and a null list
                // stays null.
                if (truncated) {
                    // subList returns a view backed by _items, not a copy.
                    return if ((_items?.size ?: 0) >= 3) _items?.subList(
                        0,
                        2
                    ) else _items
                }
                return _items
            }

        data class SectionHeader(
            @SerializedName("title")
            var title: String,
            @SerializedName("disclaimer")
            var disclaimer: String? = null,
            @SerializedName("legends")
            var legend: List<ColorTitleCard>? = null
        )
    }
}
