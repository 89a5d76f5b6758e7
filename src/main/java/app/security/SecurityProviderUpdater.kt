package app.security

import android.content.Context
import com.google.android.gms.security.ProviderInstaller

object SecurityProviderUpdater {
    /**
     * Brings the device's security provider up to date through Google Play services; throws when
     * that is not possible.
     */
    @JvmStatic
    fun update(context: Context) {
        ProviderInstaller.installIfNeeded(context)
    }
}
