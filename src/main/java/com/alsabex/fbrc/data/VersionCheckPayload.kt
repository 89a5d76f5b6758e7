package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

class VersionCheckPayload {
        @JsonName("min_supported_version")
        var minSupportedVersion: Int? = null
                /**
                 * Private setter: outside code can read the value but never assign it.
                 */
                private set
}
