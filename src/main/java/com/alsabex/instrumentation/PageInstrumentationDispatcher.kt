/*
 * Keeps clickstream records in a file-backed queue under the app's files directory and uploads
 * them in batches on a background HandlerThread. The handler takes two kinds of message, enqueue
 * one record or publish, and each path calls openQueue first so that payloadQueue is set before
 * use. Once the queue holds 1000 entries, enqueue removes one entry before adding. Any add that
 * leaves five or more entries starts a send. A send reads every stored record, wraps them with
 * session details in one InstrumentationData, posts it, and removes the read entries only after a
 * successful response.
 */
package com.alsabex.instrumentation

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import app.beacon.BeaconService
import com.alsabex.instrumentation.service.model.ClickStreamInfo
import instrumentation.AppDetails
import instrumentation.DeviceDetails
import instrumentation.InstrumentationData
import instrumentation.UserDetails
import java.io.File
import java.io.IOException
import logging.Logger2
import okhttp3.ResponseBody
import reporting.ErrorLogger
import retrofit2.Call
import app.session.SessionComposite

class PageInstrumentationDispatcher(
    application: Application,
    private val appConfig: BeaconService,
    private val sessionInfo: SessionComposite
) {

    private val context: Context = application
    private val converter: ClickStreamInfoConverter = ClickStreamInfoConverter()
    /**
     * Runs on its own background thread, which init starts before this handler is built.
     */
    val handler: PageInstrumentationHandler
    /**
     * Set by openQueue; reading it before any openQueue call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var payloadQueue: StoredBatchReader<ClickStreamInfo >
    /**
     * Holds the number of records the last send read, and after a successful response that many
     * entries are removed.
     */
    var pendingCount = 0

    init {
        val pageInstrumentationThread = HandlerThread(
            "PageInstrumentationDispatcher",
            Process.THREAD_PRIORITY_BACKGROUND
        )
        // The thread has to be started before its looper is read, because getLooper returns null
        // for a thread that is not alive.
        pageInstrumentationThread.start()
        handler = PageInstrumentationHandler(pageInstrumentationThread.looper, this)
    }

    /**
     * Creates the directory when it is missing. Each call builds a new StoredBatchReader over the
     * same file and puts it in payloadQueue.
     */
    @Throws(IOException::class)
    fun openQueue() {
        val queueDirectory = File(
            context.filesDir,
            INSTRUMENTATION_QUEUE_DIRECTORY_NAME
        )
        if (!queueDirectory.exists()) queueDirectory.mkdir()
        val queueFile = File(queueDirectory, INSTRUMENTATION_QUEUE_FILE_NAME)

        payloadQueue = StoredBatchReader(
            FileQueue.Builder(queueFile)
                .build(),
            converter
        )
    }

    fun getStringResource(stringRes: Int): String {
        return context.getString(stringRes)
    }

    class PageInstrumentationHandler(
        looper: Looper,
        private val pageInstrumentation: PageInstrumentationDispatcher
    ) : Handler(looper) {
        /**
         * Always true, so the early return below never happens as written.
         */
        private val enabled: () -> Boolean = { true }
        override fun handleMessage(msg: Message) {
                if (!enabled()) {
                    Logger2.warn("Clickstream not enabled, ignoring dispatch!")
                    return
                }
            when (msg.what) {
                MESSAGE_ENQUEUE -> {
                    // For any other object type the as? cast gives null, so the message only gets
                    // the info log.
                    val data = msg.obj as? ClickStreamInfo
                    if (data != null) {
                        try {
                            // openQueue has to come first, because enqueue reads payloadQueue.
                            pageInstrumentation.openQueue()
                            pageInstrumentation.enqueue(data)
                        } catch (e: IOException) {
                            Logger2.error("Error occured while opening the file ${e.cause}:${e.message}")
                        } catch (e: Exception) {
                            Logger2.error("Exception  ${e.cause}:${e.message}")
                        }
                    }
                    Logger2.info("Handler message to enqueue Request.")
                }
                MESSAGE_PUBLISH -> {
                    // Only IOException is caught here, while the enqueue branch also catches any
                    // other Exception.
                    try {
                        pageInstrumentation.openQueue()
                        pageInstrumentation.sendPayloads()
                    } catch (e: IOException) {
                        Logger2.error("Error occured while opening the file ${e.cause}:${e.message}")
                    }
                }
                else -> {
                    // An unknown message code throws on the handler thread.
                    throw AssertionError("Unknown dispatcher message: " + msg.what)
                }
            }
        }
    }

    /**
     * With 1000 entries stored, one entry is removed and then the new one is added, so the size
     * stays 1000. If that removal fails, the new payload is dropped.
     */
    fun enqueue(payload: ClickStreamInfo ) {

        val queueSize: Int

        queueSize = payloadQueue.store.size
        if (queueSize >= PAYLOAD_QUEUE_MAX_SIZE) {
            synchronized(this) {
                // The unlocked size read above is checked again under the lock before any entry is
                // removed.
                if (payloadQueue.store.size >= PAYLOAD_QUEUE_MAX_SIZE) {
                    Logger2.info(
                        "Queue is at max capacity, removing oldest payload."
                    )
                    try {
                        payloadQueue.store.remove(1)
                    } catch (e: IOException) {
                        Logger2.error(
                            "Unable to remove oldest payload from queue."
                        )
                        return
                    }
                }
            }
        }

        try {
            payloadQueue.add(payload)
        } catch (e: IOException) {
            Logger2.error(
                "Could not add payload $payload to queue: $payloadQueue"
            )
            return
        }
        Logger2.debug(
            "Enqueued $payload payload. QSize=${payloadQueue.store.size}"
        )
        // For example, with four entries stored, the fifth add starts a send. If that send fails,
        // the entries stay and every later add tries again.
        if (payloadQueue.store.size >= DISPATCH_QUEUE_THRESHOLD_SIZE) {
            pendingCount = 0
            sendPayloads()
        }
    }

    /**
     * Sends only when the queue is not empty and the active network reports that it is connected;
     * otherwise it returns without changing the queue.
     */
    fun  sendPayloads() {
        var clickStreamList : List<ClickStreamInfo> = listOf()
        var isClickStreamSizeValid = false

        if (payloadQueue.store.size > 0) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val networkInfo = connectivityManager?.activeNetworkInfo
            if (networkInfo?.isConnected == true) {
                isClickStreamSizeValid = true
            }
        }

        if (isClickStreamSizeValid) {
            try {
                // If the read fails, nothing is sent and all entries stay queued.
                clickStreamList = payloadQueue.take(payloadQueue.store.size)
            } catch (e: Exception) {
                // Nothing could be read; skip this send and keep the entries queued.
                Logger2.error("Unable to read payloads from queue ${e.cause}:${e.message}")
                return
            }
            // Set to the number read, so only those entries are removed afterwards.
            pendingCount = clickStreamList.size
            var deviceDetails = DeviceDetails(sessionInfo.accessToken, sessionInfo.msisdn, DEVICE_TYPE_ANDROID)
            var userDetails = UserDetails(sessionInfo.sessionId, sessionInfo.refreshToken)
            var appDetails = AppDetails(sessionInfo.displayName, sessionInfo.simIccid, sessionInfo.avatarUrl)
            var instrumentationData = InstrumentationData(clickStreamList, deviceDetails, userDetails, appDetails, sessionInfo.countryCode, sessionInfo.planType)
            var apiCall: Call<ResponseBody>
            // When the user is not logged in, nothing is posted and the entries stay queued.
            if (sessionInfo.isLoggedIn) {
                try {
                    apiCall = appConfig.batchLogIngest(instrumentationData)
                    Logger2.info("Send API Request.")
                    // execute is a blocking call, so it holds up whichever thread called
                    // sendPayloads.
                    val response = apiCall.execute()
                    if (response.isSuccessful) {
                        Logger2.info("API Request Successful.")
                        // The queue is reopened and count entries are removed, the number read at
                        // take time. For example, if 7 were read and 2 were added during the call,
                        // 7 are removed.
                        synchronized(this) {
                            openQueue()
                            val count = pendingCount
                            if (count > 0) {
                                payloadQueue.store.remove(count)
                            }
                        }
                    } else {
                        // A response that is not successful leaves every entry queued for a later
                        // send.
                        ErrorLogger.instance().log(InstrumentationAPIException("Error Response :" + response).toString())
                    }
                } catch (e: Exception) {
                    // An IllegalStateException thrown while logging is swallowed, so a failed send
                    // does not leave this method as an exception.
                    try {
                        ErrorLogger.instance().log(e.toString())
                    } catch (e: IllegalStateException) {

                    }
                }
            }
        }
    }

    companion object {
        /**
         * Five or more stored entries start a send from enqueue; 1000 is the size at which enqueue
         * removes an entry before adding.
         */
        private const val DISPATCH_QUEUE_THRESHOLD_SIZE = 5
        private const val PAYLOAD_QUEUE_MAX_SIZE = 1000
        private const val INSTRUMENTATION_QUEUE_FILE_NAME = "queue-file"
        private const val INSTRUMENTATION_QUEUE_DIRECTORY_NAME = "ci-instrument-disk-queue"
        /**
         * Values of Message.what that handleMessage accepts; any other value throws.
         */
        private const val MESSAGE_ENQUEUE = 0
        private const val MESSAGE_PUBLISH = 1
        private const val DEVICE_TYPE_ANDROID = "AndroidApp"
    }
}
