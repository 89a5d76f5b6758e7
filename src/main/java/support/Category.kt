/*
 * Gson model of a support category read from JSON.
 */
package support

import com.alsabex.selfcare.faq.models.Section
import com.google.gson.annotations.SerializedName

data class Category(
        @SerializedName("id") var id: Long,
        @SerializedName("name") var name: String,
        @SerializedName("description") var description: String
) {
    /**
     * Not in the constructor, so equals, hashCode and copy ignore it, and reading it before
     * assignment throws.
     */
    lateinit var sections: List<Section>
}
