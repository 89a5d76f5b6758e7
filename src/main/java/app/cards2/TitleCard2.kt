package app.cards2

import com.google.gson.annotations.SerializedName as b

class TitleCard2: Card2() {
    @b("data")
    var data: Data? = null

    data class Data constructor(
        @b("title") val title: String? = null,
        @b("subtitle") val description: String? = null
    )
}
