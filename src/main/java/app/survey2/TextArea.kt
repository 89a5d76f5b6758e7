package app.survey2

import com.google.gson.annotations.SerializedName as b

/**
 * Nothing checks that minLength is at most maxLength, and either bound may be null.
 */
data class TextArea(

    @b("minLength")
    val minLength: Int? = null,

    @b("id")
    val id: String? = null,

    @b("maxLength")
    val maxLength: Int? = null
)
