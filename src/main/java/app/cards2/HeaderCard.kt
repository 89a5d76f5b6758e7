package app.cards2

import com.google.gson.annotations.SerializedName as b

class HeaderCard : Card2() {
    @b("data")
    var data: Data? = null

    /**
     * Unlike TitleCard, title here is non-null and has no default.
     */
    data class Data(
        @b("title")
        var title: String
    )
}
