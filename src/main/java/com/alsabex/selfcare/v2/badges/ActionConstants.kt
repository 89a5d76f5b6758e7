package com.alsabex.selfcare.v2.badges

/** Argument keys shared by the rewards screens. */
object ActionConstants {
    /** Id of the item a quest action is claimed for. */
    const val BUNDLE_SOURCE_ID = "x-source-id"
}
