/*
 * Each country is its own bit, so sets combine with or; ALL is zero and means no country
 * restriction.
 */
package com.alsabex.fbrc.annotations

object Country{
    const val ALL=0
    const val SG=1
    const val TW=1 shl 1
    const val AU=1 shl 2
    const val ID=1 shl 3
    const val JP=1 shl 4
    @PublishedApi
    internal val map= mapOf("sg" to SG,
        "tw" to TW,
        "au" to AU,
        "id" to ID,
        "jp" to JP)
}
