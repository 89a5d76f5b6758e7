/*
 * Contract that FirebaseRemoteConfigMethod implements: invoke receives the call's arguments and
 * returns the converted value.
 */
package com.alsabex.fbrc

interface RemoteConfigMethod<T> {
    fun invoke(args: Array<Any?>): T
}
