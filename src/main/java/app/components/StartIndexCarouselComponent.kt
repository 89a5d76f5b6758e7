package app.components

import com.google.gson.annotations.SerializedName as JsonName

class StartIndexCarouselComponent() : BaseComponent() {

    /**
     * Configurations may be null; startIndex defaults to 0 when constructed without it.
     */
    @JsonName("configurations")
    var configurations: Configurations? = null
        private set

    // NESTED
    data class Configurations(

        @JsonName("starting_index")
        val startIndex: Int = 0

    )
}
