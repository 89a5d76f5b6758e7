package app.survey2

import com.google.gson.annotations.SerializedName as b

/**
 * groupSize has no range check, so zero or negative values pass through.
 */
data class RadioGroup(

    @b("fieldsPlacement")
    val fieldsPlacement: String? = null,

    @b("groupSize")
    val groupSize: Int? = null,

    @b("fields")
    val fields: List<FieldsItem?>? = null
)
