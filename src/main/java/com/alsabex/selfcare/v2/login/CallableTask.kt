/*
 * Callable whose work depends on an integer type. Type 0 resolves a national number from the view
 * model's email with the default country code; any other type reads a config storage client.
 */
package com.alsabex.selfcare.v2.login

import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import org.json.JSONException
import java.io.FileNotFoundException
import java.util.concurrent.Callable

class CallableTask(
    private val type: Int,
    private val callable: Any
) : Callable<Any?> {

    /**
     * Type 0 expects a LoginFlowViewModel and any other type expects a ConfigStorageClient. Passing the wrong
     * object throws ClassCastException.
     */
    override fun call() = when (type) {
        0 -> {
            (callable as LoginFlowViewModel).run {
                getNationalNumber(email, LoginFlowViewModel.getDefaultCountryCode())
            }
        }
        else -> {
            val store = callable as ConfigStorageClient
            // Locking on the store serializes this read with other code that synchronizes on the
            // same instance. A JSON or missing-file failure yields null instead of throwing.
            synchronized(store) {
                try {
                    store.read()
                } catch (ex: JSONException) {
                    null
                } catch (ex: FileNotFoundException) {
                    null
                }
            }
        }
    }
}
