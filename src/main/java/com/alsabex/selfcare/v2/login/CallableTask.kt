package com.alsabex.selfcare.v2.login

import org.json.JSONException
import java.io.FileNotFoundException
import java.util.concurrent.Callable

class CallableTask(
    private val type: Int,
    private val callable: Any
) : Callable<Any?> {

    /**
     * Type 0 expects a LoginFlowViewModel and any other type expects a vs.k_2. Passing the wrong
     * object throws ClassCastException.
     */
    override fun call() = when (type) {
        0 -> {
            (callable as LoginFlowViewModel).run {
                getNationalNumber(email, LoginFlowViewModel.getDefaultCountryCode())
            }
        }
        else -> {
            val store = callable as vs.k_2
            // Locks on the store so this read does not interleave with other code synchronized on
            // the same object.
            synchronized(store) {
                try {
                    store.a.openFileInput(store.b).use {
                        val bytes = ByteArray(it.available())
                        it.read(bytes, 0, bytes.size)
                        vs.d_2.a(org.json.JSONObject(String(bytes)))
                    }
                } catch (ex: JSONException) {
                    null
                } catch (ex: FileNotFoundException) {
                    null
                }
            }
        }
    }
}
