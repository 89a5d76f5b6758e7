package googlesignin

import com.google.android.gms.auth.api.signin.GoogleSignIn
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.alsabex.selfcare.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

/**
 * Builds the sign-in client once, with the server client id from resources, and delivers the token
 * through callback.
 */
class GoogleSignInHelper(context: Context, private val callback: SignInHandler.SignInCallback):
    SignInHandler {
    private val client: GoogleSignInClient
    /**
     * getRequestCode always returns this fixed value.
     */
    private val requestCode = 10001

    init {
        // Sign-in options derived from the default sign-in with the app's server client id; the
        // ID token and the e-mail address are requested.
        val string: String = context.getString(R.string.google_server_client_id)
        val googleSignInOptions2 = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(string)
            .requestEmail()
            .build()

        client = GoogleSignIn.getClient(context, googleSignInOptions2)
    }

    override fun createSignInIntent(): Intent {
        // The client picks the sign-in implementation available on the device.
        return client.signInIntent
    }

    override fun handleSignInResult(data: Intent?) {
        // The task holds the account only when the result carries a passing status and an
        // account. Otherwise it fails with that status, or with an internal error when there was
        // no result.
        val task2: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
        // A null account or token is thrown into the catch, so callback runs only with a token and
        // every failure reaches both error handlers.
        try {
            val account = task2.getResult(ApiException::class.java)
            account?.idToken?.let {
                callback.onTokenReceived(it)
            } ?: throw Exception()
        } catch (e: Exception) {
            timber.log.Timber.e(e)
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun getRequestCode(): Int {
        return requestCode
    }
}
