/*
 * Pairs one License with a list of Library entries, compared by value.
 */
package app.licenses

import com.alsabex.selfcare.licenses.License

data class SoftwareLicense(
    val license: License,
    val libraries: List<Library>
)
