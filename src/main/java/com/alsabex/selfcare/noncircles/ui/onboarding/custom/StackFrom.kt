package com.alsabex.selfcare.noncircles.ui.onboarding.custom

/**
 * The side the cards behind the top card peek out from; None stacks them straight behind it.
 */
enum class StackFrom {
    None,
    Top
}
