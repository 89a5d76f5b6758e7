/*
 * Adds a Gson-read configurations block with a nullable paginate flag; null means the key was
 * omitted.
 */
package app.components

import com.google.gson.annotations.SerializedName

class PaginationComponent() : BaseComponent() {

    @SerializedName("configurations")
    var configurations: Configurations? = null
        private set

    // NESTED
    data class Configurations(

        @SerializedName("paginate")
        var paginate: Boolean? = null
    )
}
