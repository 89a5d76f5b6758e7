/*
 * Function object taking an optional Action: any non-null action is forwarded to the viewModel of
 * the given TileDropdownSearchComponentAdapter through emitAction, and a null action does nothing.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import com.alsabex.api.model.common.Action
import kotlin.jvm.internal.Lambda

internal class TileDropdownSearchActionLambda(
    private val delegate: TileDropdownSearchComponentAdapter
) :
    Lambda<Unit>(1), Function1<Action?, Unit> {
    override fun invoke(action: Action?) {
        action?.let { delegate.viewModel.emitAction(it) }
    }
}
