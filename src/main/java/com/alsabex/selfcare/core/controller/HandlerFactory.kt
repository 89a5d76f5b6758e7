/*
 * Hands out one lazily created Handler per Type, each running on its own started HandlerThread and
 * cached in a SparseArray keyed by the enum ordinal. getHandler locks that array, so concurrent
 * first callers for a type end up sharing a single thread and handler. The handlers log every
 * message at verbose level before falling through to the default dispatch and handling.
 */
package com.alsabex.selfcare.core.controller

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import logging.Logger2

object HandlerFactory {

    enum class Type {
        COMMON,
        SYNC,
        DOWNLOAD
    }

    @JvmField
    val handlers = SparseArray<LoggingHandler>(3)

    @JvmStatic
    fun getHandler(type: Type): Handler {
        var handler: Handler? = null
        synchronized(handlers) {
            handler = handlers[type.ordinal]
            if (handler != null) return handler!!
            // The thread has to be started before its looper is read, because the looper exists
            // only once the thread runs.
            val thread = HandlerThread("bus::thread::${type.name}")
            thread.start()
            val loggingHandler = LoggingHandler(thread.looper)
            handlers.put(type.ordinal, loggingHandler)
            handler = loggingHandler
        }
        return handler!!
    }

    class LoggingHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            Logger2.verbose("handleMsg: $msg")
            super.handleMessage(msg)
        }

        override fun dispatchMessage(msg: Message) {
            Logger2.verbose("dispatchMsg: $msg")
            super.dispatchMessage(msg)
        }

    }

}
