package androidx.compose.foundation.lazy

import app.components.BaseComponent
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

object e {

    /**
     * A Koin module holding the definitions that [declaration] registers; with [createdAtStart]
     * its singles are built when Koin starts.
     */
    @JvmStatic
    fun z(declaration: ModuleDeclaration, createdAtStart: Boolean): Module =
        module(createdAtStart, moduleDeclaration = declaration)

    /** The components parsed from a response, without the entries Gson left null. */
    @JvmStatic
    fun A(components: List<BaseComponent?>?): List<BaseComponent> =
        components?.filterNotNull() ?: emptyList()
}
