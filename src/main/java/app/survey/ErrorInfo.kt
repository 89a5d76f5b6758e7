/*
 * Immutable holder for an error's id, its message and a recoverable flag.
 */
package app.survey

class ErrorInfo(
    val id: String,
    val errorMessage: String,
    val recoverable: Boolean
)
