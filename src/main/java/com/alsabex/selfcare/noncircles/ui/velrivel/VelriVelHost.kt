/*
 * Declares what a widget screen's host must supply: a view-model store, lifecycle owner, context,
 * layout id and refresh state, plus a sink for widget actions.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction

interface VelriVelHost {

    val viewModelStore: ViewModelStore

    fun isRefreshing(): Boolean

    fun getLayoutId(): Int

    fun getLifecycleOwner(): LifecycleOwner

    fun requireContext(): Context

    fun dispatchAction(action: WidgetAction)
}
