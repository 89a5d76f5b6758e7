/*
 * Returns a per-install device id string, read from private preferences and, when a context is
 * given, created and stored there on first use.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import storage.CacheStore
import java.util.UUID

object DeviceUuid {
    @JvmStatic
    fun resolveDeviceUuid(context: Context?): String {
        // Without a context nothing is read or stored, so the result is CacheStore.generateId plus
        // the suffix.
        if (context == null) return CacheStore.generateId() + "com.example.app"
        val sharedPrefs = context.getSharedPreferences("permanent_device_uuid_preference", Context.MODE_PRIVATE)
        var deviceUuid = sharedPrefs.getString("device_uuid", "")
        // Generated once and then kept in preferences
        if (deviceUuid.isNullOrBlank()) {
            @SuppressLint("HardwareIds") val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            deviceUuid = if (androidId != null) {
                // The high 64 bits come from the Android ID hash and the low 64 bits from the
                // current time.
                UUID(androidId.hashCode().toLong(), System.currentTimeMillis()).toString() + "com.example.app"
            } else {
                CacheStore.generateId() + "com.example.app"
            }
            sharedPrefs.edit().putString("device_uuid", deviceUuid).apply()
        }
        return deviceUuid
    }
}
