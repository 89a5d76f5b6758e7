/*
 * Contract for starting sign-in through an intent, handling its result and delivering the token.
 */
package googlesignin

import android.content.Intent

interface SignInHandler {
    fun createSignInIntent(): Intent
    fun handleSignInResult(data: Intent?)
    fun getRequestCode(): Int

    interface SignInCallback {
        fun onTokenReceived(token: String)
    }
}
