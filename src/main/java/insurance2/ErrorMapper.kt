package insurance2

import app.insurance2.CancelInsuranceResponse
import io.reactivex.functions.Function
import java.util.NoSuchElementException
import results.ApiResult

/**
 * Type 0 handles errors from a cancel request; any other type unwraps an ApiResult.
 */
class ErrorMapper(val type: Int) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        when (type) {
            0 -> {
                // A missing element maps to an empty cancel response; other errors are rethrown
                if (t is NoSuchElementException) {
                    return CancelInsuranceResponse(0)
                }
                throw t as Throwable
            }
            else -> {
                // Any type other than 0 expects an ApiResult, and other input fails the cast.
                return (t as ApiResult<*>).unwrap()
            }
        }
    }
}
