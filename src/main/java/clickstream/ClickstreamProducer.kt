/*
 * Builds once, at construction, what is needed to send events to one country's clickstream topic:
 * a Kafka REST JSON media type, an OkHttp client and a request builder preset with the topic URL
 * and Accept header.
 */
package clickstream

import app.network2.NoOpInterceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

class ClickstreamProducer(
        country: String,
        baseUrl: String,
        noOpInterceptor: NoOpInterceptor,
        interceptor: HttpLoggingInterceptor
) {
    val mediaType: MediaType?
    val client: OkHttpClient
    val requestBuilder: Request.Builder

    init {
        // With country "ke" the path becomes baseUrl followed by
        // /topics/data.events.ke.clickstream, so baseUrl should have no trailing slash.
        val url = baseUrl + "/topics/data.events." + country + ".clickstream"
        // toMediaTypeOrNull yields null rather than throwing if the string cannot be parsed, which
        // is why the field is nullable.
        mediaType = "application/vnd.kafka.json.v2+json".toMediaTypeOrNull()
        // Interceptors run in the order added: the logging interceptor first, then the no-op one.
        client = OkHttpClient().newBuilder()
                .addInterceptor(interceptor)
                .addInterceptor(noOpInterceptor)
                .build()
        requestBuilder = Request.Builder()
                .url(url)
                .addHeader("Accept", "application/vnd.kafka.v2+json")
    }
}
