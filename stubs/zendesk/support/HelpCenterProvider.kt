// Stand-in for the Zendesk Support SDK, which no registry serves: only the members the app calls.
package zendesk.support

import android.os.Handler
import android.os.Looper
import callbacks.ResultCallback
import callbacks.ResultError
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import zendesk.core.Zendesk
import java.util.concurrent.Executors

/** Reads Help Center articles from the account URL that Zendesk was initialized with. */
class HelpCenterProvider internal constructor(private val zendesk: Zendesk) {

    private val client = OkHttpClient()
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getArticle(id: Long, callback: ResultCallback<Article>) {
        get(listOf("articles", "$id.json"), emptyMap(), callback) {
            gson.fromJson(it.getAsJsonObject("article"), Article::class.java)
        }
    }

    fun searchArticles(search: HelpCenterSearch, callback: ResultCallback<List<SearchArticle>>) {
        val query = mutableMapOf<String, String>()
        search.query?.let { query["query"] = it }
        search.labelNames?.let { query["label_names"] = it }
        get(listOf("articles", "search.json"), query, callback) { json ->
            json.getAsJsonArray("results").map { SearchArticle(gson.fromJson(it, Article::class.java)) }
        }
    }

    private fun <T> get(path: List<String>, query: Map<String, String>, callback: ResultCallback<T>, parse: (JsonObject) -> T) {
        val url = zendesk.zendeskUrl?.toHttpUrlOrNull()?.newBuilder()?.apply {
            addPathSegments("api/v2/help_center")
            path.forEach { addPathSegment(it) }
            query.forEach { (name, value) -> addQueryParameter(name, value) }
        }?.build()
        if (url == null) {
            callback.onError(ResultError("No Help Center URL"))
            return
        }
        executor.execute {
            val outcome: Result<T> = runCatching {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    check(response.isSuccessful) { "HTTP ${response.code}" }
                    parse(gson.fromJson(response.body!!.string(), JsonObject::class.java))
                }
            }
            mainHandler.post {
                outcome.fold({ callback.onSuccess(it) }, { callback.onError(ResultError(it.message)) })
            }
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor()
    }
}
