/*
 * Tags events with an owning group: resolveKeyValue pairs the shared ct_o_key text, which is the
 * same for every constant, with this constant's own text, ready to attach as one property.
 */
package com.alsabex.instrumentation.clevertap

import android.content.Context
import androidx.annotation.StringRes
import com.alsabex.selfcare.R

enum class Owner constructor(
    @StringRes
    private val resValue: Int
) {

    Growth(R.string.ct_o_growth),
    Ecosystem(R.string.ct_o_ecosystem),
    Referral(R.string.ct_o_referral),
    Marketing(R.string.ct_o_marketing),
    CX(R.string.ct_o_cx),
    Telco(R.string.ct_o_telco);

    fun resolveKeyValue(context: Context): Pair<String, String> {
        val key = context.getString(R.string.ct_o_key)
        val value = context.getString(resValue)
        return Pair(key, value)
    }
}
