package results

/**
 * The outcome of one call: its value, or the error that ended it.
 */
class ApiResult<T : Any>(private val value: T?, private val error: Throwable?) {

    /**
     * The value; a failed call throws its error, and a call with no value throws
     * NoSuchElementException.
     */
    fun unwrap(): T {
        error?.let { throw it }
        return value ?: throw NoSuchElementException("The call returned no value")
    }
}
