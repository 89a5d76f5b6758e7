package com.alsabex.api.gson

/**
 * Fields with this annotation will not be written to, or read from, JSON.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude
