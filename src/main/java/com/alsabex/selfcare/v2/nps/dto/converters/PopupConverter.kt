package com.alsabex.selfcare.v2.nps.dto.converters

/** Reading of a survey pop-up from the survey payload. */
object PopupConverter {

    /** Resolutions a pop-up image comes in, by the "type" of its media entry. */
    enum class MediaUrlTypes(val value: String) {
        HIGH("high"),
        LOW("low")
    }
}
