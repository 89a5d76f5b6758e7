/*
 * The nullable payload type goes to Gson, so checkUser has no effect on this member.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.VersionDependDeepLinkPayLoad

interface VersionDependDeepLinksRC {
    @Config("version_dependent_deeplinks", checkUser = true)
    fun versionDependDeepLinksRC(): VersionDependDeepLinkPayLoad?
}
