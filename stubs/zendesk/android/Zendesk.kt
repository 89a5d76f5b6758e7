// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.android

import android.content.Context
import zendesk.messaging.android.DefaultMessagingFactory
import zendesk.messaging.android.Messaging

class Zendesk private constructor(val channelKey: String, val messaging: Messaging) {

    // The JWT of the user logged in to messaging, null when none is.
    private var jwt: String? = null

    fun loginUser(jwt: String, successCallback: SuccessCallback<String>, failureCallback: FailureCallback) {
        if (jwt.isBlank()) {
            failureCallback.onFailure(IllegalArgumentException("The JWT is blank"))
            return
        }
        this.jwt = jwt
        successCallback.onSuccess(jwt)
    }

    fun logoutUser(successCallback: SuccessCallback<Unit>, failureCallback: FailureCallback) {
        if (jwt == null) {
            failureCallback.onFailure(IllegalStateException("No user is logged in"))
            return
        }
        jwt = null
        successCallback.onSuccess(Unit)
    }

    companion object {
        private var current: Zendesk? = null

        /** Before initialize succeeds this is an instance with no channel key. */
        @JvmStatic
        val instance: Zendesk
            get() = current ?: Zendesk("", DefaultMessagingFactory().create())

        @JvmStatic
        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: SuccessCallback<Zendesk>,
            failureCallback: FailureCallback,
            messagingFactory: DefaultMessagingFactory,
        ) {
            if (channelKey.isBlank()) {
                failureCallback.onFailure(IllegalArgumentException("The channel key is blank"))
                return
            }
            val zendesk = Zendesk(channelKey, messagingFactory.create())
            current = zendesk
            successCallback.onSuccess(zendesk)
        }
    }
}

fun interface SuccessCallback<T> {
    fun onSuccess(value: T)
}

fun interface FailureCallback {
    fun onFailure(cause: Throwable)
}
