/*
 * Click handler bound to one ButtonCard: when the card has an action, it is sent to the delegate
 * of the given TileNavRightElevatedCardAdapter. The clicked view itself is not used.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import app.cards2.ButtonCard
import kotlin.jvm.internal.Lambda

internal class TileNavRightElevatedCardDetailClickLambda(
    private val item: ButtonCard,
    private val adapter: TileNavRightElevatedCardAdapter
) :
    Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        item.action?.let { adapter.delegate.emitAction(it) }
    }
}
