package popup.model

import com.google.gson.annotations.SerializedName as b

class Survey {

    /**
     * id is a val initialized to null, with no constructor argument or setter.
     */
    @b("id")
    val id: String? = null
}
