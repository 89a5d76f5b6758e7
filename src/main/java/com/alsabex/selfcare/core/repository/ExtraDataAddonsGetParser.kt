/*
 * Turns one add-on response into an ExtraDataAddons that holds three parallel groups, for data,
 * calls and sms. Each group has a visible flag, a disabled flag, a disabled message and a list of
 * add-ons. The list for each group is parsed by AccountModelParser.parseExtraAddons from the array
 * under "data", "calls" or "sms".
 */
package com.alsabex.selfcare.core.repository

import addons.ExtraDataAddons
import app.account.parser.AccountModelParser
import json.JsonUtil
import json.Preferences

object ExtraDataAddonsGetParser : (Preferences) -> ExtraDataAddons {
    override fun invoke(data: Preferences): ExtraDataAddons {
        // The three visible flags come first, followed by the three disabled flags, in the data,
        // calls, sms order that the constructor expects.
        val dataVisible = data.optBoolean("data_visible")
        val callsVisible = data.optBoolean("calls_visible")
        val smsVisible = data.optBoolean("sms_visible")
        val dataDisabled = data.optBoolean("data_disabled")
        val callsDisabled = data.optBoolean("calls_disabled")
        val smsDisabled = data.optBoolean("sms_disabled")
        val dataDisabledMessage = JsonUtil.optString(data, "data_disabled_message")
        val callsDisabledMessage = JsonUtil.optString(data, "calls_disabled_message")
        val smsDisabledMessage = JsonUtil.optString(data, "sms_disabled_message")
        // getArray gives null for a missing list, and that null goes straight to
        // parseExtraAddons.
        val dataAddons = AccountModelParser.parseExtraAddons(data.getArray("data"))
        val callAddons = AccountModelParser.parseExtraAddons(data.getArray("calls"))
        val smsAddons = AccountModelParser.parseExtraAddons(data.getArray("sms"))
        // All arguments are positional: the visible flags, then the disabled flags, messages and
        // lists, each group in data, calls, sms order. Swapping two neighbours of the same type
        // still compiles, but the wrong group gets the value.
        return ExtraDataAddons(dataVisible,
                callsVisible,
                smsVisible,
                dataDisabled,
                callsDisabled,
                smsDisabled,
                dataDisabledMessage,
                callsDisabledMessage,
                smsDisabledMessage,
                dataAddons,
                callAddons,
                smsAddons)
    }
}
