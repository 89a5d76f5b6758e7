/*
 * Declares a handler for named events that carry optional Bundle extras; Dispatcher passes the
 * action on with null extras and returns the handler's result.
 */
package app.callback

import android.os.Bundle

interface CallbackHandler {

    fun handleEvent(action: String, extras: Bundle?): Boolean

    object Dispatcher {

        @JvmStatic
        fun dispatchEvent(callbackHandler:CallbackHandler, action: String, extra: String): Boolean
        {
            return callbackHandler.handleEvent(action, null)
        }
    }


}
