/*
 * Lazily builds one shared TallenexController: an implementation class is loaded by name through
 * the context's class loader and constructed with CredentialsPreferences from the component, and
 * any Exception swaps in a dynamic proxy with TallenexControllerProxyHandler. The result is cached
 * in the companion, so later calls ignore their context.
 */
package tallenex.loader

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import app.prefs.CredentialsPreferences
import androidx.compose.foundation.relocation.c_2
import logging.Logger2
import java.lang.reflect.Proxy

interface TallenexController {

    fun initialize(context: Context)

    fun attach(activity: Activity)

    companion object {

        private var instance: TallenexController? = null

        fun getInstance(context: Context): TallenexController {
            return instance ?: run {
                val classLoader = context.classLoader

                val controller = try {
                    val componentCallbacks = context as? ComponentCallbacks
                    // Passing false loads the class without running its static initializers yet.
                    val controllerClazz = Class.forName(
                        "com.alsabex.selfcare.tallenex.TalleNexController", false, classLoader
                    )
                    // These throw Error, which the Exception catch below does not handle, so they
                    // reach the caller.
                    if (!TallenexController::class.java.isAssignableFrom(controllerClazz))
                        throw Error("Class does not implement ITallenexContoller")
                    if (componentCallbacks == null)
                        throw Error("context not a valid Android component")
                    val provider: CredentialsPreferences =
                        c_2.i(componentCallbacks).get<CredentialsPreferences>(CredentialsPreferences::class, null, null)
                    // Needs a public constructor taking one CredentialsPreferences; otherwise
                    // NoSuchMethodException leads to the proxy.
                    controllerClazz.getConstructor(CredentialsPreferences::class.java)
                        .newInstance(provider) as TallenexController
                } catch (e: Exception) {
                    // Falls back to a proxy when the implementation cannot be loaded
                    Proxy.newProxyInstance(
                        classLoader, arrayOf(TallenexController::class.java), TallenexControllerProxyHandler()
                    )
                } as TallenexController
                Logger2.tag("TallenexController").log("Creating new instance")
                // A proxy fallback is cached too, so loading is not retried.
                controller.also { instance = it }
            }
        }
    }
}
