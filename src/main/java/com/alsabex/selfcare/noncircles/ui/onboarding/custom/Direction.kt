package com.alsabex.selfcare.noncircles.ui.onboarding.custom

/**
 * Directions a card can be swiped in.
 */
enum class Direction {
    Left,
    Right,
    Top,
    Bottom;

    companion object {
        @JvmField
        val HORIZONTAL: List<Direction> = listOf(Left, Right)
    }
}
