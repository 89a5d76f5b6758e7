package app.userresponses

import com.google.gson.annotations.SerializedName as b

data class ValuesItem(

    @b("id")
    val itemId: String,

    @b("value")
    val itemValue: String
) {
    override fun toString(): String {
        return "ValuesItem(id=$itemId, value=$itemValue)"
    }
}
