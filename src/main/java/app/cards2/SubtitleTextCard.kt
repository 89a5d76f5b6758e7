package app.cards2

import com.google.gson.annotations.SerializedName as b

class SubtitleTextCard: Card2() {
    @b("data")
    var data: Data? = null

    /**
     * Unlike SubtitleCard2, it has no icon and no card-level action.
     */
    data class Data constructor(
        @b("title") var title: String? = null,
        @b("subtitle") var subtitle: String? = null,
        @b("description") var description: String? = null,
    )
}
