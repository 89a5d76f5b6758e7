package result

/**
 * Receives the result of a request once it is known.
 */
fun interface ResultCallback<T> {
    fun onResult(t: T)
}
