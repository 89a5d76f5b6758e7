/*
 * Contract for anything that supplies a string value, such as StringValue.
 */
package app.value

interface ValueProvider {
    val value: String
}
