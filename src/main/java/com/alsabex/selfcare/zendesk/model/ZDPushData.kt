package com.alsabex.selfcare.zendesk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A support chat push, handed to the push service as the "x-zendesk" extra.
 */
sealed class ZDPushData : Parcelable {

    // A new chat message: when it was received, the sender's name and the message text.
    @Parcelize
    data class NewMessage(val timestamp: Long, val name: String?, val text: String?) : ZDPushData()
}
