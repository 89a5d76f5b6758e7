package app.initialization

import com.clevertap.android.sdk.AnalyticsManager
import com.clevertap.android.sdk.CleverTapInstanceConfig

/** Where a read install referrer goes: its details, the account config, and the tracker that sends the URL. */
class ReferrerStore(
    @JvmField val info: ReferrerInfo,
    @JvmField val config: CleverTapInstanceConfig,
    @JvmField val tracker: AnalyticsManager,
)
