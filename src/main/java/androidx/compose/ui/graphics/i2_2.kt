package androidx.compose.ui.graphics

import android.graphics.ColorSpace
import android.os.Bundle
import androidx.compose.ui.graphics.colorspace.i_2
import app.selfcare.callbacks.AnalyticsCallbacks
import campaigns.CampaignCache
import events.dispatch.ListenerEvent
import logging.BundleEventLogger
import mapping.CursorMapper
import messages.Response2
import proxy.SourceProxy
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * a selects how test behaves. With 2, b is a predicate function; with any other value, b is a
 * CampaignCache for a freshness check.
 */
class i2_2(
    @JvmField val a: Int,
    @JvmField val b: Any?
): i_2,
    ListenerEvent,
    CursorMapper,
    BundleEventLogger
{
    override fun g(d: Double): Double {
        return g1_2.a(b as ColorSpace.Rgb).applyAsDouble(d)
    }

    override fun test(value: Any?): Boolean {
        return when(a) {
            // If the result is not a Boolean, the cast throws ClassCastException.
            2 -> (b as Function1<Any?, Any?>).invoke(value as Any?) as Boolean
            else -> {
                // Fresh until the expiry timestamp, or without one, until a day after the cache file was written
                val cache = b as CampaignCache
                val response = value as Response2
                val ttlExpirationTimestamp = response.getExpirationTimestamp()
                var isFresh: Boolean
                cache.clock.now().also {
                    val cacheFile = File(cache.application.applicationContext.filesDir, "fiam_eligible_campaigns_cache_file")
                    isFresh = if (ttlExpirationTimestamp != 0L) {
                        it < ttlExpirationTimestamp
                    } else if (!cacheFile.exists()) {
                        true
                    } else {
                        // The comparison is strict. A file modified at 1,000 ms is fresh through
                        // 86,400,999 ms and stale from 86,401,000 ms.
                        it < TimeUnit.DAYS.toMillis(1L) + cacheFile.lastModified()
                    }
                }
                isFresh
            }
        }
    }

    override fun c(bundle: Bundle?) {
        (b as SourceProxy).logger.c(bundle)
    }

    override fun e(value: Any?) {
        val map = b as Map<*, *>
        (value as AnalyticsCallbacks).trackEvent(map)
    }
}
