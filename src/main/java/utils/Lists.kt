package utils

/**
 * A read-only list holding only this value.
 */
fun <T> T.wrapInList(): List<T> = listOf(this)
