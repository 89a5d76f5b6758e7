/*
 * Queues analytics events in a file and uploads them as one JSON batch. onEvent posts each event
 * to DispatcherHandler on a background thread, which appends it, first calling flush once
 * MAX_QUEUE_SIZE records are waiting. flush adds device, user and app details from the session
 * store to all queued records and posts them with the producer's client. It clears the queue only
 * after a successful response. Both the clear and the remove lock on the dispatcher.
 */
package app.clickstream

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import app.analytics.AnalyticsListener
import app.telemetry.AppDetails
import app.telemetry.ClickstreamInfo
import app.telemetry.DeviceDetails
import app.telemetry.EventValue
import app.telemetry.InstrumentationPayload
import app.telemetry.InstrumentationRecord
import app.telemetry.UserDetails
import clickstream.ClickstreamProducer
import app.network2.NoOpInterceptor
import app.session.SessionComposite
import com.alsabex.instrumentation.FileQueue
import com.alsabex.instrumentation.RecordReader
import com.alsabex.instrumentation.clevertap.model.Analytics
import com.alsabex.selfcare.R
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.io.File
import java.io.IOException
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class ClickstreamV2Dispatcher(
    context: Application,
    store: SessionComposite,
    noOpInterceptor: NoOpInterceptor,
    interceptor: HttpLoggingInterceptor,
    staging: Boolean,
    country: String,
    baseUrl: String
) : AnalyticsListener {

    val context: Context

    val store: SessionComposite
    val staging: Boolean
    /**
     * Used for the upload body and for logs; stored records go through the converter's own Gson
     * instead.
     */
    val gson: Gson
    val queue: RecordReader<ClickstreamInfo>
    val uploader: ClickstreamProducer
    val handler: DispatcherHandler

    init {
        this.context = context
        this.store = store
        this.staging = staging
        val builder = com.google.gson.GsonBuilder()
        builder.enableComplexMapKeySerialization()
        gson = builder.create()
        val converter = ClickstreamInfoConverter()
        val folder = File(context.filesDir, context.getString(R.string.ci_instrument_folder))
        // FileQueue opens its file inside this folder, so the folder must exist first.
        if (!folder.exists()) {
            folder.mkdir()
        }
        val file = File(
            folder,
            context.getString(R.string.ci_instrument_file_v2)
        )
        val fileQueue = FileQueue.Builder(file).build()
        queue = RecordReader(fileQueue, converter)
        uploader = ClickstreamProducer(country, baseUrl, noOpInterceptor, interceptor)
        // All messages run on this one looper, so appends and handler-triggered flushes happen one
        // at a time, in posting order.
        val clickstreamThread = HandlerThread("ClickstreamV2Dispatcher", Process.THREAD_PRIORITY_BACKGROUND)
        clickstreamThread.start()
        val looper = clickstreamThread.looper
        handler = DispatcherHandler(looper, this)
    }

    /**
     * Only posts a message, so no file or network work runs on the calling thread.
     */
    override fun onEvent(model: Analytics) {
        val e = ClickstreamInfo(event = mapOf("name" to model.eventName, "properties" to model.data))
        val message = handler.obtainMessage(DispatcherHandler.EVENT, e)
        handler.sendMessage(message)
    }

    @Throws(IOException::class)
    fun flush() {
        // Returns early, with no request, when the queue is empty or no network is connected; the
        // records then wait for a later flush.
        if (queue.fileQueue.size == 0) return

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo = connectivityManager?.activeNetworkInfo
        val connected = connectivityManager != null && networkInfo != null && networkInfo.isConnected

        if (!connected) return

        val environment = if (staging) "staging" else "production"
        val dispatcherQueue = queue.take(queue.fileQueue.size)

        val deviceDetails = DeviceDetails(deviceId = store.deviceId)
        val userDetails = UserDetails(
            sessionId = store.sessionId,
            userType = store.refreshToken,
            userId = store.userId
        )
        val appDetails = AppDetails(
            appName = store.displayName,
            appVersion = store.simIccid,
            appCountry = store.avatarUrl,
            appEnvironment = environment
        )

        // Records with a null event are left out of the payload, yet a successful upload still
        // clears them.
        val info = dispatcherQueue.filter { it.event != null }
        val value = EventValue(
            deviceDetails = deviceDetails,
            userDetails = userDetails,
            appDetails = appDetails,
            clickStreamInfo = info
        )

        val payload = InstrumentationPayload(records = listOf(InstrumentationRecord(value=value)))
        timber.log.Timber.tag("ClickstreamV2").d("Instrument %s", GsonInstrumentation.toJson(gson, payload).toString())
        val body = GsonInstrumentation.toJson(gson, payload).toString()
        // Any exception while building or running the request is logged and becomes null, which
        // skips the clear.
        val result: Response? = try {
            val requestBody = RequestBody.create(uploader.mediaType, body)
            val request = OkHttp3Instrumentation.build(uploader.requestBuilder.post(requestBody))
            OkHttp3Instrumentation.newCall(uploader.client, request).execute()
        } catch (e: Exception) {
            timber.log.Timber.tag("ClickstreamV2").e(e)
            null
        }

        if (result != null && result.isSuccessful) {
            synchronized(this) {
                queue.fileQueue.clear()
                timber.log.Timber.tag("ClickstreamV2").i("Queue cleared")
            }
        }
        // Closed in every outcome to release the response body.
        result?.close()
    }

    /**
     * Keeps a strong reference to the dispatcher and handles EVENT and FLUSH messages on the
     * looper it is given.
     */
    class DispatcherHandler constructor(
        looper: Looper,
        core: ClickstreamV2Dispatcher
    ) : Handler(looper) {

        val core: ClickstreamV2Dispatcher

        init {
            this.core = core
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                EVENT -> {
                    // Messages whose obj is not a ClickstreamInfo are dropped silently.
                    val e = msg.obj as? ClickstreamInfo
                    if (e != null) {
                        // Example: with 5 records queued, a new event first triggers flush. After
                        // a successful upload, that event becomes the only record; while offline,
                        // the count reaches 6 and every later event retries.
                        if (core.queue.fileQueue.size >= MAX_QUEUE_SIZE) {
                            core.flush()
                        }
                        // Drop the oldest event once the queue is full.
                        if (core.queue.fileQueue.size == CAPACITY) {
                            synchronized(core) {
                                core.queue.fileQueue.remove(1)
                            }
                        }
                        core.queue.add(e)
                        timber.log.Timber.tag("ClickstreamV2").d("Enqueue %s", GsonInstrumentation.toJson(core.gson, e).toString())
                    }
                }
                // Runs the upload on the handler thread, in order with pending events.
                FLUSH -> core.flush()
                else -> timber.log.Timber.tag("ClickstreamV2").e(
                    AssertionError("Unknown dispatcher message: " + msg.what)
                )
            }
        }

        companion object {
            /**
             * Count at which an incoming event triggers an upload attempt before it is appended.
             */
            val MAX_QUEUE_SIZE = 5
            const val CAPACITY = 1000

            const val EVENT = 0
            const val FLUSH = 1
        }
    }
}
