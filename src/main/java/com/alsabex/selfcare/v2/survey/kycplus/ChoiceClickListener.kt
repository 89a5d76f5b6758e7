package com.alsabex.selfcare.v2.survey.kycplus

import android.view.View
import com.alsabex.selfcare.v2.survey.kycplus.ImageChoiceAdapter.ImageChoiceViewHolder
import com.alsabex.selfcare.v2.survey.network.model.items.Value
import kotlin.jvm.internal.Ref

class ChoiceClickListener(
    private val owner: ImageChoiceAdapter,
    private val item: Value,
    private val checked: Ref.BooleanRef,
    private val holder: ImageChoiceViewHolder
)
    : View.OnClickListener {

        override fun onClick(view: View) {
        // The requested state is the opposite of the current one.
        val sendUIUpdate = !checked.element
        // checked flips only when the adapter accepts, so a refused selection leaves both state
        // and style unchanged.
        if (owner.onItemChecked(item, sendUIUpdate)) {
            // when true, the adapter accepted the change, so the state of the item
            // bound to this itemView and its binding can be updated

            checked.element = !checked.element
            // UI stuff
            ImageChoiceViewHolder.updateStyle(
                checked.element,
                holder.binding
            )
        }
    }
}
