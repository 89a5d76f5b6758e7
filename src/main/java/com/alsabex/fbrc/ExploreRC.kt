/*
 * Reads explore_tab_webpage_url through an annotated property getter rather than through a
 * function.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ExploreTabWebUrlPayLoad

interface ExploreRC {

    @get:Config(key = "explore_tab_webpage_url")
    val siteUrlPayLoad: ExploreTabWebUrlPayLoad
}
