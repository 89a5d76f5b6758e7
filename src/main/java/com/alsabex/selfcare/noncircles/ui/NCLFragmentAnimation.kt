/*
 * Lists four fragment animation settings: none, then levels one to three.
 */
package com.alsabex.selfcare.noncircles.ui

enum class NCLFragmentAnimation {
    ANIMATION_NONE,
    ANIMATION_LEVEL_1,
    ANIMATION_LEVEL_2,
    ANIMATION_LEVEL_3
}
