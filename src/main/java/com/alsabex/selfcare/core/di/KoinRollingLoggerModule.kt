/*
 * Koin module that supplies the rolling file logging pieces. The log tree writes at debug priority
 * into the app's internal files directory. The shipper's three dependencies and the gate's first
 * dependency come from the container by type. The gate also gets a remote-config helper created
 * for RollingLogsRC.
 */
package com.alsabex.selfcare.core.di

import android.util.Log
import app.logging.NoOpLogTree
import app.logging.rolling.RollingFileBuilder
import app.logging.rolling.RollingLogsGate
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.RollingLogsRC
import com.alsabex.selfcare.util.rollingfilelogger.networklogger.RollingLogShipper
import logging.Logger2
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val koinRollingLoggerModule = module {

    // Each request builds a new RollingFileBuilder and tree, so injected trees share no builder
    // state.
    factory<Logger2.LogTree> {
        val builder = RollingFileBuilder().apply {
            priority = Log.DEBUG
            dir = androidApplication().filesDir.absolutePath
        }

        // Fall back to a no-op tree when the rolling file logger can't be built
        try {
            builder.build()
        } catch (e: Exception) {
            // The failure is only printed and then swallowed, so callers always get a usable tree.
            e.printStackTrace()
            NoOpLogTree()
        }
    }

    factory { RollingLogShipper(get(), get(), get()) }

    factory { RollingLogsGate(get(), FirebaseHelper.create(RollingLogsRC::class.java)) }
}
