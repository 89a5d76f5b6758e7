package com.alsabex.selfcare.util

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Parses [html] into styled text, in the legacy mode that keeps paragraph spacing.
 */
fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
