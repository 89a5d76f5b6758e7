/*
 * Supplies, when invoked, a `DashBoardApiViewModel` tied to the given activity's `ViewModelStore`.
 * Because `extrasProducer` is null, the extras always come from
 * `activity.defaultViewModelCreationExtras`, and the qualifier and parameters are null. These
 * values, together with the result of `c_2.i(activity)`, are passed to `k_2.c`, whose result is
 * returned.
 */
package com.alsabex.selfcare.v2.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel

class DashBoardApiViewModelProvider(
    private val activity: ComponentActivity
) : Function0<Any> {

    override fun invoke(): Any {

        val vmQualifier = null

        val extrasProducer: (() -> CreationExtras)? = null

        val viewModelParameters = null

        val viewModelStore = activity.viewModelStore

        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras

        return androidx.compose.foundation.text.modifiers.k_2.c(
            DashBoardApiViewModel::class.java,
            viewModelStore,
            "viewModelStore",
            viewModelStore,
            extras,
            vmQualifier,
            androidx.compose.foundation.relocation.c_2.i(activity),
            viewModelParameters
        )
    }
}
