/*
 * Returns the Long unchanged and discards the paired error.
 */
package com.alsabex.selfcare.util

import io.reactivex.functions.BiFunction

class RetryIndexBiFunction : BiFunction<Throwable, Long, Long> {
    override fun apply(t1: Throwable, i: Long): Long {
        return i
    }
}
