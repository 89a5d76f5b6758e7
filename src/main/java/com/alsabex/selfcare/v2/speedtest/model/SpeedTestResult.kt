/*
 * Buckets a measured speed into bands, each with an exclusive upper bound, a colour and a string
 * array resource. Bands are declared in ascending order, which the listener's lookup relies on
 * when it takes the first band whose bound exceeds the speed.
 */
package com.alsabex.selfcare.v2.speedtest.model

import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import com.alsabex.selfcare.R

enum class SpeedTestResult(val upperBound: Int, @ColorRes val colorResId: Int, @ArrayRes val arrayResId: Int) {
    LESS_THAN_1(
        1,
        R.color.uiErr,
        R.array.less_than_1_mbps
    ),
    LESS_THAN_3(
        3,
        R.color.uiWarn,
        R.array.less_than_3_mbps
    ),
    LESS_THAN_5(
        5,
        R.color.uiSuccess,
        R.array.less_than_5_mbps
    ),
    LESS_THAN_10(
        10,
        R.color.uiSuccess,
        R.array.less_than_10_mbps
    ),
    LESS_THAN_25(
        25,
        R.color.uiSuccess,
        R.array.less_than_25_mbps
    ),
    MORE_THAN_25(Int.MAX_VALUE, R.color.uiSuccess, R.array.more_than_25_mbps);

    companion object
}
