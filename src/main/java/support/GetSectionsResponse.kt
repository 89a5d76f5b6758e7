package support

import com.alsabex.selfcare.faq.models.Section
import com.google.gson.annotations.SerializedName as b

/**
 * The list is non-null and uses the same Section type as Category.sections.
 */
data class GetSectionsResponse(
        @b("sections") var sections: List<Section>
)
