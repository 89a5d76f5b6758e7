package com.alsabex.selfcare

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

/**
 * Analytics in the background: the remote config fetch can't reach Firebase, so the app goes on with the defaults
 * it ships.
 */
class RemoteConfigTest : AppTest() {

    @Test
    fun remoteConfigFetchFailsAndShippedDefaultsServe() {
        launch()
        val rc = GlobalContext.get().get<FirebaseRemoteConfig>()
        waitFor("the remote config fetch") { rc.info.lastFetchStatus != FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET }
        assertEquals(FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE, rc.info.lastFetchStatus)
        assertEquals("""{"enabled":false,"always_enabled_users":[],"always_disabled_users":[]}""", rc.getString("tallenex_v2_logging_enabled"))
    }
}
