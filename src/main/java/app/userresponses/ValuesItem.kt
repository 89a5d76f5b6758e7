package app.userresponses

import ys.b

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
