/*
 * Logging switch decided per user. Its extra settings arrive in a TallenexLoggingPayload parsed by
 * Gson.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.TallenexLoggingPayload

interface TallenexLoggingRC {
    /**
     * Per-user gate. The same key also feeds tallenexLoggingPayload.
     */
    @get:Config("tallenex_v2_logging_enabled", checkUser = true)
    val isTallenexV2LoggingEnabled: Boolean

    @get:Config("tallenex_v2_logging_enabled")
    val tallenexLoggingPayload: TallenexLoggingPayload
}
