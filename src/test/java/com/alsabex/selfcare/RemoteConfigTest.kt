package com.alsabex.selfcare

import android.Manifest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Analytics in the background: the remote config fetch can't reach Firebase, so the app goes on with the defaults
 * it ships.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BackendApplication::class)
class RemoteConfigTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stopApp() = stopKoin()

    @Test
    fun remoteConfigFetchFailsAndShippedDefaultsServe() {
        launch()
        val rc = GlobalContext.get().get<FirebaseRemoteConfig>()
        waitFor("the remote config fetch") { rc.info.lastFetchStatus != FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET }
        assertEquals(FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE, rc.info.lastFetchStatus)
        assertEquals("""{"enabled":false,"always_enabled_users":[],"always_disabled_users":[]}""", rc.getString("tallenex_v2_logging_enabled"))
    }
}
