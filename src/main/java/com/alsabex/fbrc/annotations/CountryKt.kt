/*
 * Checks a lowercase country code against a bit-flag set, then runs block; a set of zero or below
 * skips the country check.
 */
@file:JvmName("CountryKt")

package com.alsabex.fbrc.annotations

inline fun checkIfEnabledFor(countries:Int, countryCode:String,block:()->Boolean= {true}):Boolean{
    return if (countries > 0) {
        ((countries and (Country.map[countryCode] ?: 0)) > 0)&&block()
    } else {
        return block()
    }
}
