/*
 * Holds a library's name and link, either of which may be null.
 */
package app.licenses

data class Library(
    val name: String?,
    val link: String?
)
