/*
 * Holds the event property key names as string resources; resolveText loads a constant's current
 * text from the given Context's resources on each call.
 */
package com.alsabex.instrumentation.clevertap

import android.content.Context
import androidx.annotation.StringRes
import com.alsabex.selfcare.R

enum class Keys constructor(
    @StringRes
    private val resValue: Int
) {

    Name(R.string.ct_pk_name_generic),
    ItemName(R.string.ct_pk_name_item),
    ItemType(R.string.ct_pk_name_type),
    ScreenName(R.string.ct_pk_name_screen),
    SectionName(R.string.ct_pk_section_name),


    ;

    fun resolveText(context: Context): String {
        return context.getString(resValue)
    }
}
