package com.alsabex.selfcare.v2.survey.kycplus

import android.view.View
import app.binding.ChoiceCardBinding
import com.alsabex.selfcare.R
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
            updateStyle(
                checked.element,
                holder.binding
            )
        }
    }

    // The same style ImageChoiceAdapter's holder gives a cell when it binds.
    private fun updateStyle(isSelected: Boolean, binding: ChoiceCardBinding) {
        val view = binding.root
        binding.cardView.strokeWidth =
            if (isSelected) view.resources.getDimension(R.dimen.btn_stroke_size).toInt() else 0
        binding.labelView.setTextColor(
            if (isSelected) view.resources.getColor(R.color.circlesPrimary) else view.resources.getColor(R.color.circlesText_01)
        )
    }
}
