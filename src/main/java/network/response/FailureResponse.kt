/*
 * Gson-mapped response whose value is the object under the "failure" key, null when that key is
 * absent.
 */
package network.response

import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.google.gson.annotations.SerializedName

class FailureResponse : Response2<GeneralServiceException>() {

    @SerializedName("failure")
    private var failure: GeneralServiceException? = null

    override val value: GeneralServiceException?
        get() = failure

}
