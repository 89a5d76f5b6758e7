/*
 * A set of selectable FieldsItem entries with layout hints. fieldsPlacement and groupSize are kept
 * exactly as they were received.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class RadioGroup(

    @SerializedName("fieldsPlacement")
    val fieldsPlacement: String? = null,

    @SerializedName("groupSize")
    val groupSize: Int? = null,

    @SerializedName("fields")
    val fields: List<FieldsItem?>? = null
)
