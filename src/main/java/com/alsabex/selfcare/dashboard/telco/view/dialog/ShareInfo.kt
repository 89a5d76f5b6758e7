package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the share sheet shows and sends: its title and image, the message for WhatsApp and the
 * message for any other app. Each may be null when the banner lacks it.
 */
@Parcelize
data class ShareInfo(
    val shareTitle: String?,
    val shareImage: String?,
    val shareWhatsAppMessage: String?,
    val shareOtherMessage: String?
) : Parcelable
