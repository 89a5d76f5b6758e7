/*
 * Returns the NpsViewModel that k_2.c gives back when it receives the class, the activity's
 * viewModelStore, its default creation extras and c_2.i(activity).
 */
package com.alsabex.selfcare.v2.main

import androidx.activity.ComponentActivity
import androidx.compose.foundation.relocation.c_2
import androidx.compose.foundation.text.modifiers.k_2
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel

class NpsViewModelProvider(
    private val activity: ComponentActivity,
) : () -> NpsViewModel {
    override fun invoke(): NpsViewModel {
        // Both values are read on every call, so the activity must already be attached to its
        // Application, because ComponentActivity throws before that point.
        val viewModelStore = activity.viewModelStore
        val extras = activity.defaultViewModelCreationExtras
        return k_2.c(
            NpsViewModel::class.java,
            viewModelStore,
            "viewModelStore",
            viewModelStore,
            extras,
            null,
            c_2.i(activity),
            null,
        )
    }
}
