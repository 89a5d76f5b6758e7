/*
 * Gson wrapper holding the sections array of a response.
 */
package support

import com.alsabex.selfcare.faq.models.Section
import com.google.gson.annotations.SerializedName

data class GetSectionsResponse(
        @SerializedName("sections") var sections: List<Section>
)
