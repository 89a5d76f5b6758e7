/*
 * Sets Glide to log only errors and routes every URL image load through a dedicated OkHttp client
 * with its own timeouts.
 */
package com.alsabex.selfcare.core.di

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class CLGlideAppModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Log level 6 (android.util.Log.ERROR)
        builder.setLogLevel(6)
    }

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry,
    ) {
        // A connection fails after 5 seconds, but a slow download that has connected may wait 45
        // seconds per read.
        val okHttpClient =
            OkHttpClient.Builder()
                .readTimeout(45, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build()
        // replace removes earlier GlideUrl-to-InputStream loaders, so this client serves all such
        // loads.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }
}
