/*
 * Single function whose non-primitive return type sends its value to Gson.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.IndoLaunchPayLoad

interface IndoLaunchRC {
    @Config("indo_launch_config")
    fun launchRC(): IndoLaunchPayLoad

}
