package com.alsabex.selfcare.noncircles.ui.container

/**
 * A click on an event card: title, section, subtitle and date.
 */
typealias ClickCallback = (String, String, String, String) -> Unit
