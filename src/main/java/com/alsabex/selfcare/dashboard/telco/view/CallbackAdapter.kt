/*
 * Wraps one untyped delegate so it can be passed where an RxJava BiFunction, a Play Services
 * failure listener or Continuation, or a Zendesk success callback is expected. Each interface
 * method casts the delegate to the one type it needs, so an instance only works for the callback
 * that matches what it was built with. The Continuation path reads FirebaseRemoteConfig's private
 * cache and A/B client by reflection, clears the fetched cache, and hands the activated
 * experiments, converted by a reflectively called static helper, to A/B testing.
 */
package com.alsabex.selfcare.dashboard.telco.view

import android.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import io.reactivex.functions.BiFunction
import com.google.firebase.abt.AbtException
import org.json.JSONException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.abt.FirebaseABTesting
import org.json.JSONArray
import io.reactivex.MaybeEmitter
import zendesk.android.SuccessCallback
import zendesk.android.Zendesk
import zendesk.messaging.android.Messaging

/** Adapts [delegate] to whichever callback interface the caller needs. */
class CallbackAdapter(val delegate: Any) : BiFunction<Any?, Any?, Boolean>,
    OnFailureListener, SuccessCallback<Zendesk>, Continuation<Any?, Boolean> {

    /**
     * Treats the delegate as a two-argument lambda returning Boolean; any other delegate type
     * throws ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any, u: Any): Boolean =
        (delegate as ((Any?, Any?) -> Boolean)).invoke(t, u)

    /**
     * Expects the delegate to be a MaybeEmitter; the failure is passed to onError, and onComplete
     * is called after it.
     */
    override fun onFailure(exception: Exception) = with(delegate as MaybeEmitter<*>) {
        onError(exception)
        onComplete()
    }

    /**
     * Casts the delegate to the messaging SuccessCallback and passes it with the Zendesk result to
     * Messaging.a.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Zendesk) =
        Messaging.a(delegate as zendesk.messaging.android.SuccessCallback<Messaging>, result)

    // Refreshes the activated config cache and forwards the experiments to A/B testing.
    override fun then(task: Task<Any?>): Boolean {
        // The cast runs before the task is checked, so a wrong delegate throws even for a failed
        // task.
        val remoteConfig = delegate as FirebaseRemoteConfig
        // Returns true only when the task succeeded, even if the later steps log an error.
        return if (task.isSuccessful) {
            // The fetched-configs cache is cleared only when the task succeeded; a failed task
            // leaves it untouched.
            val cache = remoteConfig.internal("fetchedConfigsCache") as ConfigCacheClient
            cache.clear()
            // A null result skips the A/B update and only logs, yet the method still returns true.
            if (task.result != null) {
                val experiments = (task.result as ConfigContainer).abtExperiments
                // The A/B client field may hold null, in which case the experiments are dropped
                // silently.
                val abTesting = remoteConfig.internal("firebaseAbt") as FirebaseABTesting?
                if (abTesting != null) {
                    try {
                        // A JSONException from the conversion and an AbtException from the replace
                        // are both logged and swallowed, so neither changes the returned value.
                        abTesting.replaceAllExperiments(toExperimentInfoMaps(experiments))
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: AbtException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            true
        } else {
            false
        }
    }
}

/** Reads a private field of FirebaseRemoteConfig, which keeps its caches and A/B client to itself. */
private fun FirebaseRemoteConfig.internal(name: String): Any? =
    FirebaseRemoteConfig::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

/** FirebaseRemoteConfig's own conversion of the experiments JSON, which it keeps package-private. */
@Suppress("UNCHECKED_CAST")
private fun toExperimentInfoMaps(experiments: JSONArray): List<Map<String, String>> = try {
    // The helper is static, hence the null receiver passed to invoke.
    FirebaseRemoteConfig::class.java.getDeclaredMethod("toExperimentInfoMaps", JSONArray::class.java)
        .apply { isAccessible = true }
        .invoke(null, experiments) as List<Map<String, String>>
} catch (e: java.lang.reflect.InvocationTargetException) {
    // Unwrapping rethrows the helper's own JSONException, which lets the catch in then() match it
    // instead of seeing an InvocationTargetException.
    throw e.targetException
}
