/*
 * Declares one callback that takes the new visibility and an ignoreIfNotChanged flag.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.wadapters

interface VisibilityListener {
    fun onVisibilityChanged(isVisible: Boolean, ignoreIfNotChanged: Boolean)
}
