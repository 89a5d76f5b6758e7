package support

import com.alsabex.selfcare.faq.models.Section
import com.google.gson.annotations.SerializedName as b

data class Category(
        @b("id") var id: Long,
        @b("name") var name: String,
        @b("description") var description: String
) {
    /**
     * Not a constructor parameter, so it is left out of equals, hashCode, toString and copy;
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var sections: List<Section>
}
