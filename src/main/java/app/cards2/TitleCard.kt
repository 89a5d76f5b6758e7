package app.cards2

import com.google.gson.annotations.SerializedName as b

class TitleCard : Card2() {
    @b("data")
    var data: Data? = null

    /**
     * Title defaults to null, so readers must handle a missing value.
     */
    data class Data(
        @b("title")
        var title: String? = null
    )
}
