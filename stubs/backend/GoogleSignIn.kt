// Stand-in for Google's sign-in service (Play services' sign-in screen and the check of its ID tokens), which can't be had here:
// it answers the app's sign-in request with the Google account a test signs in as, and tells the backend whose ID token it is.
package backend

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The ID tokens handed out, each to the e-mail of its Google account. */
private val idTokens = ConcurrentHashMap<String, String>()

/** What Google's sign-in screen hands back to the app once [email] has signed in: the account, with a new ID token. */
fun googleSignIn(email: String): Intent {
    val idToken = UUID.randomUUID().toString()
    idTokens[idToken] = email
    val account = GoogleSignInAccount.zaa(
        UUID.nameUUIDFromBytes(email.toByteArray()).toString(), idToken, email, email.substringBefore('@'), null, null, null,
        System.currentTimeMillis() / 1000 + 3600, email, emptySet<Scope>(),
    )
    return Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
}

/** The e-mail of the Google account an ID token was handed to, or null for a token Google never issued. */
internal fun googleAccountOf(idToken: String): String? = idTokens[idToken]
