/*
 * Keeps a Context together with the logger taken from a CleverTap instance config.
 */
package app.clevertap

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig

class CleverTapConfigHolder(val context: Context, config: CleverTapInstanceConfig){
    val logger = config.logger
}
