/*
 * Measures latency as the time taken to open a TCP connection. The constructor reads the host from
 * the AppConfig that Koin injects, reads the port from AppConfig and fixes a one-second timeout.
 * The static measurePing takes all three values as arguments, so it does not depend on an
 * instance.
 */
package network

import app.config.AppConfig
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.time.Duration
import java.time.Instant

class PingTester {

    interface PingListener {
        fun onPingResult(result: Long)
        fun onPingFailed()
    }

    val host: String
    val port: Int
    val timeoutMs: Int

    var listener: PingListener? = null

    init {

        // The lookup goes through Koin at construction, so a PingTester can only be built once an
        // AppConfig is registered.
        host = org.koin.java.KoinJavaComponent.inject<AppConfig>(AppConfig::class.java).value.speedTestHost
        port = AppConfig.timeout
        timeoutMs = 1000 // 1 second
    }

    companion object {
        // Returns the TCP connect time to host:port in milliseconds, or -1 on failure
        @JvmStatic
        fun measurePing(port: Int, timeoutMs: Int, host: String): Long {
            // The clock starts before the socket is created, so the result includes setup time as
            // well as the connect.
            val timeStart = Instant.now()
            var timeStop: Instant

            return try {
                Socket().use {
                    it.connect(InetSocketAddress(host, port), timeoutMs)
                }
                timeStop = Instant.now()
                Duration.between(timeStart, timeStop).toMillis()
            } catch (e: IOException) {
                // A refused connection, an unreachable or unresolved host and a timeout are all
                // IOExceptions, so each of them gives -1.
                e.printStackTrace()
                -1L
            }

        }
    }
}
