package support

import com.google.gson.annotations.SerializedName as b

/**
 * All three values are non-null Strings, including id.
 */
data class Department(
    @b("name")
    val name: String,
    @b("id")
    val id: String,
    @b("label")
    val label: String) {


}
