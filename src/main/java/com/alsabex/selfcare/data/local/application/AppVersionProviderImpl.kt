/*
 * Supplies the app version name by taking the part of a fixed version string before its first
 * hyphen.
 */
package com.alsabex.selfcare.data.local.application

import android.content.Context
import appversion.AppVersionProvider
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.annotations.Category

class AppVersionProviderImpl(private val context: Context) : AppVersionProvider {
    /**
     * Built on first access from the Category annotation that FeatureFlags carries.
     */
    private val featureFlagDataStore by lazy {
        FeatureFlagDataStore(
            context,
            FeatureFlags::class.java.getAnnotation(Category::class.java)
        )
    }

    /**
     * Splitting "7.74.0-HMS-SG" on "-" gives ["7.74.0", "HMS", "SG"], so index 0 returns "7.74.0";
     * a string with no hyphen would come back whole.
     */
    override fun getAppVersion(): String {
        // Version name without the flavour suffix
        return "7.74.0-HMS-SG".split("-".toRegex())[0]
    }
}
