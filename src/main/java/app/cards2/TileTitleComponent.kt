/*
 * Gson-mapped Card2 tile that holds only an optional title; both data and title default to null.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class TileTitleComponent(@SerializedName("data") val data: Data? = null) : Card2() {

    data class Data(
        @SerializedName("title")
        val title: String? = null
    )
}
