package app.cards2

import com.google.gson.annotations.SerializedName as b

class SectionCard : Card2() {
    @b("data")
    var data: Data? = null

    data class Data(
        @b("sectionHeader")
        var sectionHeader: SectionHeader,
        @b("items")
        var _items: List<Card2>?
    ) {
        /**
         * Defaults to false, so visibleItems returns every item until this is set.
         */
        var truncated = false

        // When truncated, lists of three or more items show only the first two
        val visibleItems: List<Card2>?
            get() {
                if (truncated) {
                    // Example: five items give items 0 and 1; two items or null pass through
                    // unchanged.
                    return if ((_items?.size ?: 0) >= 3) _items?.subList(
                        0,
                        2
                    ) else _items
                }
                return _items
            }

        data class SectionHeader(
            @b("title")
            var title: String,
            @b("disclaimer")
            var disclaimer: String? = null,
            @b("legends")
            var legend: List<ColorTitleCard>? = null
        )
    }
}
