package com.alsabex.selfcare.ui.bonus.pollgame

/**
 * Video types a poll card can play; a poll's video type is matched against these names,
 * ignoring case.
 */
enum class PollVideoType {
    YOUTUBE
}
