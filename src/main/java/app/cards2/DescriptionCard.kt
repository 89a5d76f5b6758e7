/*
 * A Gson model of a card with a title, an image, a description, an optional secondary description
 * and an optional card-level action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class DescriptionCard: Card2() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * Only secondary_description is nullable. Title, image and description are declared as
     * non-null Strings with no defaults.
     */
    data class Data constructor(
        @SerializedName("title") var title: String,
        @SerializedName("image") var image: String,
        @SerializedName("description") var description: String,
        @SerializedName("secondary_description") var secondary_description: String?,
    )
}
