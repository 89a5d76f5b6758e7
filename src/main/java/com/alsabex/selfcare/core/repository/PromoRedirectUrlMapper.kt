/*
 * Extracts the redirect address as a string from the response's "url" field.
 */
package com.alsabex.selfcare.core.repository

import json.Preferences

internal object PromoRedirectUrlMapper : (Preferences) -> String  { override fun invoke(response: Preferences): String =
            response.getString("url") }
