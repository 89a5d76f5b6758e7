/*
 * Shows a survey summary as a RecyclerView of category headers and question rows. Each row's view
 * type is the ordinal of its item's type, which onCreateViewHolder maps back to a header or
 * question holder, and onBindViewHolder hands the item to that holder's bind. Callers fill the
 * public items list directly, and since the adapter sends no change notifications itself they must
 * send those too. Tapping a question row reports the question id through onItemClick.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.commonui.fragments.onboarding.OnboardingUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.survey.view.model.components.QuestionSumComponent
import com.alsabex.selfcare.v2.survey.view.model.components.SurveySumComponentType
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import binding.ItemSurveySumHeaderBinding
import binding.ItemSurveySumQuestionBinding
import surveysum.SurveySumHeader
import surveysum.SurveySumItem
import ui.widgets.BindingItemHolder

class QuestionSummaryAdapter(
    val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<SurveySumItem>()

    override fun getItemCount() = items.size

    /**
     * Compared in onCreateViewHolder with SurveySumComponentType ordinals; an ordinal matching
     * neither case throws IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Unchecked cast: both holders made in onCreateViewHolder extend BindingItemHolder over
        // SurveySumItem, and each casts the item on to its own subtype.
        holder as BindingItemHolder<*, SurveySumItem>
        holder.bind(position, items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = OnboardingUtils.inflaterFrom(parent, "parent")
        return when (viewType) {
            SurveySumComponentType.CATEGORY_HEADER.ordinal -> HeaderViewHolder(
                ItemSurveySumHeaderBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            SurveySumComponentType.QUESTION_SUMMARY.ordinal -> QuestionViewHolder(
                ItemSurveySumQuestionBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            else -> throw IllegalStateException("Invalid item type")
        }
    }

    inner class HeaderViewHolder(binding: ItemSurveySumHeaderBinding) :
        BindingItemHolder<ItemSurveySumHeaderBinding, SurveySumItem>(binding) {
        override fun bind(adapterPosition: Int, item: SurveySumItem) {
            // Throws ClassCastException if a header-typed item is not a SurveySumHeader.
            item as SurveySumHeader
            binding.text.text = item.title
        }

    }

    inner class QuestionViewHolder(binding: ItemSurveySumQuestionBinding) :
        BindingItemHolder<ItemSurveySumQuestionBinding, SurveySumItem>(binding) {

        override fun bind(adapterPosition: Int, item: SurveySumItem) {
            item as QuestionSumComponent

            binding.secondaryText.text = item.title

            binding.primaryText.run {
                val answer = item.answer
                // With no answer the row shows the kyc_plus_default_answer string in
                // circlesText_02 instead of the answer in circlesPrimary.
                if (null != answer) {
                    text = answer
                    setTextColor(resources.getColor(R.color.circlesPrimary))
                } else {
                    text = resources.getText(R.string.kyc_plus_default_answer)
                    setTextColor(resources.getColor(R.color.circlesText_02))
                }
            }

            binding.root.run r@{
                // The listener is set again on every bind, so a recycled row reports the id of the
                // item it now shows.
                setOnClickListener {
                    onItemClick(item.id)
                }

                val radius = resources.getDimension(R.dimen.mp_standard)

                // The shape is rebuilt on every bind so a recycled card never keeps its previous
                // item's corners; the TOP and BOTTOM cases round only that edge with the
                // mp_standard radius and square the other.
                binding.cardView.shapeAppearanceModel = when (item.cornerType) {
                    QuestionSumComponent.CornerType.ROUNDED_TOP -> {
                        ShapeAppearanceModel()
                            .toBuilder()
                            .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                            .setTopRightCorner(CornerFamily.ROUNDED, radius)
                            .setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
                            .setBottomRightCorner(CornerFamily.ROUNDED, 0f)
                            .build()
                    }

                    QuestionSumComponent.CornerType.ROUNDED_BOTTOM -> {
                        ShapeAppearanceModel()
                            .toBuilder()
                            .setTopLeftCorner(CornerFamily.ROUNDED, 0f)
                            .setTopRightCorner(CornerFamily.ROUNDED, 0f)
                            .setBottomLeftCorner(CornerFamily.ROUNDED, radius)
                            .setBottomRightCorner(CornerFamily.ROUNDED, radius)
                            .build()
                    }

                    QuestionSumComponent.CornerType.ROUNDED_ALL -> {
                        ShapeAppearanceModel()
                            .toBuilder()
                            .setAllCornerSizes(radius)
                            .build()
                    }

                    QuestionSumComponent.CornerType.NONE -> {
                        // Unlike the other cases this starts from the card's current model, so
                        // only the corner sizes are zeroed and its other shape settings carry
                        // over.
                        binding.cardView.shapeAppearanceModel.toBuilder()
                            .setAllCornerSizes(0f)
                            .build()
                    }
                }
            }
        }
    }
}
