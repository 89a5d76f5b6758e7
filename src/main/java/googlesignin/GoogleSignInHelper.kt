package googlesignin

import android.accounts.Account
import android.content.Context
import android.content.Intent
import ap.d0_2
import ap.k_2
import com.alsabex.selfcare.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.dynamite.DynamiteModule
import tn.a_2
import tn.b
import tn.g_2
import un.f_2
import yn.i_2
import java.util.HashMap
import java.util.HashSet

/**
 * Builds the sign-in client once, with the server client id from resources, and delivers the token
 * through callback.
 */
class GoogleSignInHelper(context: Context, private val callback: SignInHandler.SignInCallback):
    SignInHandler {
    private val client: a_2
    /**
     * getRequestCode always returns this fixed value.
     */
    private val requestCode = 10001

    init {
        // Sign-in options derived from GoogleSignInOptions.l with the app's server client id
        val googleSignInOptions = GoogleSignInOptions.l
        var hashSet: HashSet<Scope> = HashSet()
        val hashMap: HashMap<Any, Any> = HashMap()
        i_2.j(googleSignInOptions)
        // Copying into a new set keeps the scope changes below off the base options.
        hashSet = HashSet(googleSignInOptions.b)
        val serverAuthCodeRequested: Boolean = googleSignInOptions.e_3
        val forceCodeForRefreshToken: Boolean = googleSignInOptions.f
        val account: Account? = googleSignInOptions.c
        val hostedDomain: String? = googleSignInOptions.h
        val extensions = GoogleSignInOptions.h(googleSignInOptions.i)
        val logSessionId: String? = googleSignInOptions.j
        val string: String = context.getString(R.string.google_server_client_id)
        i_2.f(string)
        val serverClientId: String? = googleSignInOptions.g
        // The condition holds only when the base options carry no server client id, or the same
        // one as the resource.
        i_2.b(
            serverClientId == null || serverClientId == string,
            "two different server client ids provided"
        )
        hashSet.add(GoogleSignInOptions.m)
        if (hashSet.contains(GoogleSignInOptions.p)) {
            val scope: Scope = GoogleSignInOptions.o
            if (hashSet.contains(scope)) {
                hashSet.remove(scope)
            }
        }
        // The set already holds m from the add above, so it is never empty here and n is always
        // added.
        if (account == null || !hashSet.isEmpty()) {
            hashSet.add(GoogleSignInOptions.n)
        }
        // The resource server client id replaces any id from the base options. The other fields
        // are carried over, apart from the rebuilt scope set.
        val googleSignInOptions2 = GoogleSignInOptions(
            3,
            ArrayList<Scope>(hashSet),
            account,
            true,
            serverAuthCodeRequested,
            forceCodeForRefreshToken,
            string,
            hostedDomain,
            extensions,
            logSessionId
        )

        client = a_2(context, googleSignInOptions2)
    }

    override fun createSignInIntent(): Intent {
        val applicationContext = client.a
        // Determines once which sign-in implementation is available on the device
        val implementation = synchronized(client) {
            if (a_2.j == 1) {
                val applicationContext2 = client.a
                val availability: com.google.android.gms.common.c_2 = com.google.android.gms.common.c_2.d
                val availabilityStatus: Int = availability.c(applicationContext2, 12451000)
                if (availabilityStatus == 0) {
                    a_2.j = 4
                } else {
                    if (availability.a(applicationContext2, availabilityStatus, null as String?) == null && DynamiteModule.a(
                            applicationContext2,
                            "com.google.android.gms.auth.api.fallback"
                        ) != 0
                    ) {
                        a_2.j = 3
                    } else {
                        a_2.j = 2
                    }
                }
            }
            a_2.j
        }
        // Branches 1 and 3 relabel the intent's action; branch 2 returns it unchanged.
        return when (g_2.a[implementation - 1]) {
            1 -> {
                val googleSignInOptions = client.d as GoogleSignInOptions
                val strArr = arrayOf<Any?>()
                f_2.a.a("getFallbackSignInIntent()", *strArr)
                val intent = f_2.a(applicationContext, googleSignInOptions)
                intent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                intent
            }

            2 -> {
                val googleSignInOptions2 = client.d as GoogleSignInOptions
                f_2.a(applicationContext, googleSignInOptions2)

            }

            else -> {
                val googleSignInOptions3 = client.d as GoogleSignInOptions
                val strArr2 = arrayOf<Any?>()
                f_2.a.a("getNoImplementationSignInIntent()", *strArr2)
                val intent2 = f_2.a(applicationContext, googleSignInOptions3)
                intent2.action = "com.google.android.gms.auth.NO_IMPL"
                intent2
            }
        }
    }

    override fun handleSignInResult(data: Intent?) {
        val logger: ao.a_2 = f_2.a
        // The result is null when data is null or carries neither extra.
        val signInResult: b? =
            if (data == null || (!data.hasExtra("googleSignInStatus") && !data.hasExtra("googleSignInAccount"))
            ) null else {
                val googleSignInAccount =
                    data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")

                @Suppress("DEPRECATION") val googleSignInStatus =
                    data.getParcelableExtra<Status>("googleSignInStatus")
                var googleSignInAccount2: GoogleSignInAccount? = null
                // When the account extra is present, the status extra is ignored.
                val status = if (googleSignInAccount != null) {
                    Status.e_3
                } else {
                    googleSignInStatus
                }
                val resultStatus =
                    status
                if (googleSignInAccount != null) {
                    googleSignInAccount2 = googleSignInAccount
                }
                b(googleSignInAccount2, resultStatus)
            }
        // The task holds the account only when the status passes g() and an account is present.
        // Otherwise it fails with that status, or with Status.f when there was no result.
        val task2: d0_2<GoogleSignInAccount> = if (signInResult == null) {
            k_2.d(rq.b.y(Status.f))
        } else {
            val status2 = signInResult.a
            if (status2.g()) {
                val signedInAccount = signInResult.b
                if (signedInAccount != null) {
                    k_2.e(signedInAccount)
                } else {
                    k_2.d(rq.b.y(status2))
                }
            } else {
                k_2.d(rq.b.y(status2))
            }
        }
        // A null account or token is thrown into the catch, so callback runs only with a token and
        // every failure reaches both error handlers.
        try {
            val account = task2.m(ApiException::class.java)
            account?.c?.let {
                callback.onTokenReceived(it)
            } ?: throw Exception()
        } catch (e: Exception) {
            b40.a_2.d(e)
            ar.f_2.a().c(e)
        }
    }

    override fun getRequestCode(): Int {
        return requestCode
    }
}
