/*
 * Runtime-retained so reflection can read key and checkUser from annotated functions or getters.
 */
package com.alsabex.fbrc.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
annotation class Config(
    val key: String,
    val checkUser: Boolean = false
)
