/*
 * Reads faber_tab twice: once as a Boolean switch with checkUser set, and once as a nullable tab
 * payload; faber_site_url is a separate key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.FaberSiteUrlPayLoad
import com.alsabex.fbrc.data.FaberTabPayload

interface FaberRc {
    @Config(key = "faber_tab",checkUser = true)
    fun isFaberTabEnabled(): Boolean

    @Config(key = "faber_site_url")
    fun getSiteUrlPayLoad(): FaberSiteUrlPayLoad?


    @Config(key = "faber_tab")
    fun getFaberTabPayload(): FaberTabPayload?
}
