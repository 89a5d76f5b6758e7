/*
 * Turns annotated remote config interfaces into working objects: create builds a dynamic proxy
 * whose handler looks up a RemoteConfigMethod for each called Method. Those lookups are cached in
 * one ConcurrentHashMap shared by all proxies. The remoteConfig and loginPreference fields start
 * null; init sets them and deinit clears them.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.impl.FirebaseRemoteConfigImpl
import com.google.gson.Gson

import session.UserSession

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

object FirebaseHelper {

    /**
     * Keyed by interface Method, so each method is built once and then reused across every proxy
     * of that interface.
     */
    private val methodCache = ConcurrentHashMap<Method, RemoteConfigMethod<*>>()
    internal var loginPreference: UserSession? = null
    internal var remoteConfig: RemoteConfig? = null
    internal var gson = Gson()

    @JvmStatic
    fun <T> create(cls: Class<T>) =
        cls.run {
            // Passing a concrete class, or an interface that extends another, fails here with
            // IllegalStateException.
            check(isInterface && interfaces.isEmpty()) { "Class must be an interface and not extend any interface" }
            // Passes loadRemoteConfigMethod as the lookup that the handler uses for each Method.
            Proxy.newProxyInstance(classLoader, arrayOf(cls), FirebaseInvocationHandler { loadRemoteConfigMethod(it) })
        } as T

    /**
     *  Loads and caches [RemoteConfigMethod] for [method].
     *  Here we are synchronizing on the [methodCache] to avoid loading multiple [RemoteConfigMethod]
     *  for the same [method].
     */
    private fun loadRemoteConfigMethod(method: Method) = methodCache[method]
        ?: synchronized(methodCache) {
            // The second lookup inside the lock catches an entry that another thread stored while
            // this one was waiting.
            methodCache[method] ?: FirebaseRemoteConfigMethod.create<Any?>(this, method).let {
                methodCache[method] = it
                it
            }
        }

    fun init(firebaseRemoteConfig: FirebaseRemoteConfig, _loginPreference: UserSession) {
        // Wraps the platform FirebaseRemoteConfig in the module's own RemoteConfig implementation.
        remoteConfig = FirebaseRemoteConfigImpl(firebaseRemoteConfig)
        loginPreference = _loginPreference
    }

    internal fun deinit() {
        remoteConfig = null
        loginPreference = null
    }

    /**
     * This internal overload accepts any RemoteConfig, so module code can supply its own
     * implementation instead of the Firebase wrapper.
     */
    internal fun init(_remoteConfig: RemoteConfig, _loginPreference: UserSession) {
        this.remoteConfig = _remoteConfig
        this.loginPreference = _loginPreference
    }
}
