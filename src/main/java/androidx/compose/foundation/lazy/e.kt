package androidx.compose.foundation.lazy

import android.view.View
import androidx.viewbinding.ViewBindings
import app.components.BaseComponent
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

object e {

    /** The descendant of [rootView] with [id], or null when it has none. */
    @JvmStatic
    fun o(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    /** The descendant of [rootView] with [id] as the view type the caller names, or null. */
    @JvmStatic
    @JvmName("oTyped")
    fun <T : View> o(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)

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
