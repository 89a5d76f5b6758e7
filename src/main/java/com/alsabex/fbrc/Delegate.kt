/*
 * Two shortcuts for FirebaseHelper.create: one is deferred until first use, the other builds the
 * proxy immediately.
 */
package com.alsabex.fbrc

inline fun <reified T> Any.remoteConfig(): Lazy<T> = lazy { FirebaseHelper.create(T::class.java) }

inline fun <reified T> Any.getRemoteConfig(): T = FirebaseHelper.create(T::class.java)
