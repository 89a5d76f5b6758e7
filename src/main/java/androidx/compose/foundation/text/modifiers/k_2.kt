package androidx.compose.foundation.text.modifiers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

object k_2 {

    /**
     * The view model of [viewModelClass] held in [viewModelStore], created by Koin from [scope]
     * when the store has none yet. [ownerStore] and [storeName] name the store the caller read.
     */
    @JvmStatic
    @OptIn(KoinInternalApi::class)
    fun <T : ViewModel> c(
        viewModelClass: Class<T>,
        ownerStore: ViewModelStore,
        storeName: String,
        viewModelStore: ViewModelStore,
        extras: CreationExtras,
        qualifier: Qualifier?,
        scope: Scope,
        parameters: ParametersDefinition?
    ): T {
        return resolveViewModel(
            viewModelClass.kotlin, viewModelStore, null, extras, qualifier, scope, parameters
        )
    }
}
