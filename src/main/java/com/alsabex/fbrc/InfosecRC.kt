/*
 * Function-style flag; checkUser applies the per-user whitelist and blacklist rules.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface InfosecRC {
    @Config("remove_sensitive_params", checkUser = true)
    fun removeSensitiveParams(): Boolean
}
