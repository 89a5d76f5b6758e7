package usagelogs

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Passes a successful usage logs response on; any other status becomes an [HttpException], so it
 * reaches the caller's error handler.
 */
class BackPressCallback : Function<Response<ResponseBody>, Response<ResponseBody>> {

    override fun apply(response: Response<ResponseBody>): Response<ResponseBody> {
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        return response
    }
}
