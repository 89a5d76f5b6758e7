package com.alsabex.selfcare.v2.main

import android.content.SharedPreferences
import kotlin.jvm.internal.Ref

/**
 * Marks the red dot as viewed: sets the captured refs and stores the date of [month] and [day] and the viewed flags
 * in [prefs].
 */
class RedDotPrefsTask(
    private val redDotViewed: Ref.BooleanRef,
    private val prefs: SharedPreferences,
    private val month: Int,
    private val day: Int,
    private val redDotViewedOnlyForFirstTime: Ref.BooleanRef
) : Runnable {

    override fun run() {
        this.redDotViewed.element = true
        val sharedPreferencesEdit = this.prefs.edit()
        // Month and day are joined as digits with no separator, so month 3, day 14 is stored as
        // "314".
        sharedPreferencesEdit.putString("lastViewedDate", "" + this.month + this.day)
        sharedPreferencesEdit.putBoolean("redDotViewed", this.redDotViewed.element)
        this.redDotViewedOnlyForFirstTime.element = true
        sharedPreferencesEdit.putBoolean("redDotViewedOnlyForFirstTime", true)
        // apply() writes asynchronously, but the refs are already true in memory before the write
        // lands.
        sharedPreferencesEdit.apply()
    }
}
