/*
 * Flag for whether number change is enabled, false by default.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class NumberChange(@SerializedName("enabled") var enabled: Boolean? = false)
