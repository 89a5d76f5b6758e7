// Stand-in for the Zendesk Support SDK, which no registry serves: only the members the app calls.
package zendesk.support.requestlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import okhttp3.Request
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk

/** Lists the subjects and states of the requests of the identity set on Zendesk. */
class RequestListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = TextView(this)
        setContentView(ScrollView(this).apply { addView(list) })
        val email = (Zendesk.INSTANCE.identity as? AnonymousIdentity)?.email.orEmpty()
        val url = "${Zendesk.INSTANCE.zendeskUrl}/api/v2/requests.json"
        Thread {
            val text = runCatching {
                OkHttpClient().newCall(Request.Builder().url(url).header("X-Requester-Email", email).build())
                    .execute().use { response ->
                        check(response.isSuccessful) { "HTTP ${response.code}" }
                        Gson().fromJson(response.body!!.string(), JsonObject::class.java)
                            .getAsJsonArray("requests")
                            .joinToString("\n") {
                                val request = it.asJsonObject
                                "${request.get("subject").asString} (${request.get("status").asString})"
                            }
                    }
            }.getOrElse { it.message.orEmpty() }
            runOnUiThread { list.text = text }
        }.start()
    }

    class Builder internal constructor() {
        fun show(context: Context) {
            context.startActivity(Intent(context, RequestListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
