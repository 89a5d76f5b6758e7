/*
 * Converts a raw response into a CountryListResponse by handing the whole object to that type's
 * constructor.
 */
package com.alsabex.selfcare.core.repository

import json.Preferences
import app.account.parser.CountryListResponse

internal object CountryListMapper : (Preferences) -> CountryListResponse  { override fun invoke(response: Preferences): CountryListResponse =
            CountryListResponse(response) }
