package app.components

import com.google.gson.annotations.SerializedName as JsonName

class PaginationComponent() : BaseComponent() {

    /**
     * paginate is a mutable Boolean?, so callers must handle null apart from false.
     */
    @JsonName("configurations")
    var configurations: Configurations? = null
        private set

    // NESTED
    data class Configurations(

        @JsonName("paginate")
        var paginate: Boolean? = null
    )
}
