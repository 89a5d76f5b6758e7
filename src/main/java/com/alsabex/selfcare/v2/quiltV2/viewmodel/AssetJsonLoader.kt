/*
 * Serves a Quilt page from a JSON file on the classpath instead of the network. QuiltDelegateImpl
 * wraps it in Observable.defer for paths starting with "assets/", so the file is read only when
 * someone subscribes and is then parsed with the delegate's Gson.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

// Reads a bundled JSON page from the classpath and emits it after a one second delay
class AssetJsonLoader(
    private val delegate: QuiltDelegateImpl,
    val apiPath: String,
) : Callable<Observable<QuiltResponseV2>> {
    override fun call(): Observable<QuiltResponseV2> {
        val assetStream = QuiltDelegateImpl::class.java.classLoader!!.getResourceAsStream(apiPath)
        val json = assetStream.bufferedReader().use { it.readText() }
        val type = object : TypeToken<QuiltResponseV2>() {}.type
        // Parsing runs before just() and delay(), so a malformed file throws out of call(), and
        // defer turns that into an error event.
        return Observable.just(delegate.gson.fromJson<QuiltResponseV2>(json, type))
            .delay(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
