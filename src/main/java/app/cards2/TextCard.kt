package app.cards2

import com.google.gson.annotations.SerializedName as b

class TextCard : Card2() {
    @b("data")
    var data: Data? = null

    /**
     * Only description is optional; title and subtitle must be non-null.
     */
    data class Data(
        @b("title")
        var title: String,
        @b("subtitle")
        var subtitle: String,
        @b("description")
        var description: String? = null
    )
}
