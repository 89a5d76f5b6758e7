package di

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * Gives Java-style access to the Koin container an Android component resolves from.
 */
object ComponentInjection {

    /**
     * The Koin container of [component], the application's global one.
     */
    fun containerOf(component: ComponentCallbacks): Container = Container(component.getKoin())

    /**
     * A Koin container and its root scope, which holds the definitions of the started modules.
     */
    class Container(val koin: Koin) {

        @OptIn(KoinInternalApi::class)
        val rootScope: Scope
            get() = koin.scopeRegistry.rootScope
    }
}
