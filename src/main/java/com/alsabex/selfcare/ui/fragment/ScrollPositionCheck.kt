/*
 * Lets callers ask whether an implementer is scrolled to the top.
 */
package com.alsabex.selfcare.ui.fragment

interface ScrollPositionCheck {
    fun isScrolledToTop(): Boolean
}
