package support

import ys.b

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
