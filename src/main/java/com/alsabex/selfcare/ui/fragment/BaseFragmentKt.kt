/*
 * Base fragment that gives subclasses a lazily Koin-injected DependencyProvider named
 * preferenceStore.
 */
package com.alsabex.selfcare.ui.fragment

import androidx.fragment.app.Fragment
import component.DependencyProvider
import org.koin.android.ext.android.inject

abstract class BaseFragmentKt : Fragment() {

    val preferenceStore by inject<DependencyProvider>()

}
