// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.messaging.android

import zendesk.android.Zendesk

class Messaging internal constructor() {

    private val conversationFields = mutableMapOf<String, Any>()

    fun clearConversationFields() {
        conversationFields.clear()
    }

    companion object {
        @JvmStatic
        fun a(callback: SuccessCallback<Messaging>, zendesk: Zendesk) = callback.onSuccess(zendesk.messaging)

        @JvmStatic
        fun b(callback: FailureCallback, cause: Throwable) = callback.onFailure(cause)
    }
}

class DefaultMessagingFactory {
    fun create(): Messaging = Messaging()
}

fun interface SuccessCallback<T> {
    fun onSuccess(value: T)
}

fun interface FailureCallback {
    fun onFailure(cause: Throwable)
}
