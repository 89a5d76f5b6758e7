/*
 * Holds a nullable minimum version that Gson fills by reflection, because the setter is private.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class VersionCheckPayload {
        @SerializedName("min_supported_version")
        var minSupportedVersion: Int? = null
                private set
}
