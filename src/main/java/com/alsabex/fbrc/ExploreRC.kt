package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ExploreTabWebUrlPayLoad

interface ExploreRC {

    @Config(key = "explore_tab_webpage_url")
    fun getSiteUrlPayLoad(): ExploreTabWebUrlPayLoad?
}
