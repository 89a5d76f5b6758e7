package androidx.compose.ui.input.pointer

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.prefs.CredentialsPreferences
import com.alsabex.selfcare.noncircles.ui.activity.NCLDashBoardActivity
import com.alsabex.selfcare.v2.main.MainActivity

object q_2 {

    /**
     * Points [intent] at the home screen: the main dashboard when the telco status is valid,
     * else the dashboard for users without a telco plan.
     */
    @JvmStatic
    fun setHomeActivity(context: Context, intent: Intent, telcoStatusValid: Boolean) {
        val home: Class<*> =
            if (telcoStatusValid) MainActivity::class.java else NCLDashBoardActivity::class.java
        intent.setClass(context, home)
    }

    /** [url] carrying the signed-in user's token as "auth_token", for pages that need the session. */
    @JvmStatic
    fun withAuthToken(context: Context, url: String, credentials: CredentialsPreferences): String =
        Uri.parse(url).buildUpon().appendQueryParameter("auth_token", credentials.getUserName()).build().toString()
}
