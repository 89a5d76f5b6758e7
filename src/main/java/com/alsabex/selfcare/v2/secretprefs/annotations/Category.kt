package com.alsabex.selfcare.v2.secretprefs.annotations

/**
 * Preference category with its display name, an optional description
 * and the name of the shared prefs it uses.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Category(
    val name: String,
    val desc: String = "",
    val sharedPrefName: String
)
