/*
 * Open cache error that can be empty, carry a message, or wrap an IOException as its cause.
 */
package com.alsabex.cache.exceptions

import java.io.IOException

/**
 * General cache exception
 */
open class GeneralCacheException : Exception {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(e: IOException) : super(e)
}
