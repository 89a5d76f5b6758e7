/*
 * Adds a configurations block whose starting_index key gives startIndex, which is 0 when the key
 * is omitted.
 */
package app.components

import com.google.gson.annotations.SerializedName

class StartIndexCarouselComponent() : BaseComponent() {

    @SerializedName("configurations")
    var configurations: Configurations? = null
        private set

    // NESTED
    data class Configurations(

        @SerializedName("starting_index")
        val startIndex: Int = 0

    )
}
