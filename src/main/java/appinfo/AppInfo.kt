/*
 * Supplies AccountDetails values from app metadata rather than from a user account: each
 * overridden property returns a fixed string, the config key, the app label or a device UUID.
 * Construction reads the package manager of AmApplication.instance, and the passed context is used
 * only when msisdn is read.
 */
package appinfo

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.alsabex.selfcare.AmApplication
import app.config.AppConfig
import app.session.AccountDetails
import app.util2.DeviceUuid

class AppInfo(val context: Context, inAppConfig: AppConfig?) : AccountDetails {

    /**
     * A null inAppConfig makes construction throw NullPointerException, so a config must always be
     * passed.
     */
    val businessUnitKey: String = inAppConfig!!.verKey
    val channelName: String = "MobApp_Disc_V1"
    val appName: String


    init {
        val pm = AmApplication.instance.packageManager
        var ai: ApplicationInfo? = null
        try {
            // If the package is not found, ai stays null, which selects the "(unknown)" label
            // below.
            ai = pm.getApplicationInfo(AmApplication.instance.packageName, 0)
        } catch (ignored: PackageManager.NameNotFoundException) {
        }


        // Resolve application name
        appName = if (ai != null) {
            // The cast throws ClassCastException if the label is a CharSequence that is not a
            // String.
            pm.getApplicationLabel(ai) as String
        } else {
            "(unknown)"
        }

    }

    /**
     * versionName and country are fixed strings, returned by simIccid and avatarUrl.
     */
    val versionName: String = "7.74.0-HMS-SG"
    val country: String = "singapore"

    override val countryCode: String get() {
        return businessUnitKey
    }

    override val planType: String get() {
        return channelName
    }

    override val msisdn: String get() {
        // Resolved again on every read, since nothing is cached here.
        return DeviceUuid.resolveDeviceUuid(context)
    }

    override val simIccid: String get() {
        return versionName
    }

    override val displayName: String get() {
        return appName
    }

    override val avatarUrl: String get() {
        return country
    }

}
