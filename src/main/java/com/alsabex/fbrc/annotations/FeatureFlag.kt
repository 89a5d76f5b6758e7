/*
 * Runtime annotation describing a feature flag: its key, default value, display text and country
 * bit set.
 */
package com.alsabex.fbrc.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class FeatureFlag(
    val countries: Int=Country.ALL,
    val defaultVal: Boolean=false,
    val key: String,
    val summary: String="",
    val title: String=""
)
