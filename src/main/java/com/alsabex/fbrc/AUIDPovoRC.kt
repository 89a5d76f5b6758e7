/*
 * Exposes the auid_linking remote config key as a nullable AUIDLinking object.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.AUIDLinking

interface AUIDPovoRC {

    @Config(key = "auid_linking")
    fun getAUIDLinking(): AUIDLinking?
}
