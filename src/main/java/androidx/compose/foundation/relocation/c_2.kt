package androidx.compose.foundation.relocation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

object c_2 {

    /** The Koin scope of [component]: its own scope when it has one, else the root scope. */
    @JvmStatic
    @OptIn(KoinInternalApi::class)
    fun i(component: ComponentCallbacks): Scope = component.getKoinScope()
}
