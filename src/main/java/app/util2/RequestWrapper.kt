package app.util2

import okhttp3.Request

class RequestWrapper(val request: Request) {
    val builder = request.newBuilder()
    /**
     * Taken once, so removing a header from builder leaves it here and a second takeHeader still
     * matches.
     */
    val headers = request.headers.toMultimap()
    val pathBuilder = StringBuilder(request.url.encodedPath)

    // Hands the header's first value to thenBlock and drops the header from the builder
    inline fun takeHeader(name: String, thenBlock: (String) -> Unit): Boolean {
        return if (headers.containsKey(name)) {
            thenBlock(headers[name]!!.first())
            builder.removeHeader(name)
            true
        } else {
            false
        }
    }
}
