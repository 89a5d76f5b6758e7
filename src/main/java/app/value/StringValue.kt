/*
 * Wraps a plain string as a ValueProvider, and toString returns the string itself.
 */
package app.value

data class StringValue(override val value: String) : ValueProvider {
    override fun toString(): String = value
}
