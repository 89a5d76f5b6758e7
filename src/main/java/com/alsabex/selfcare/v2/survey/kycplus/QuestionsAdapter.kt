/*
 * Shows one survey question per row; the question's ChoiceType picks a radio group, a chip flexbox
 * or a nested image grid. Every bind rebuilds the answer widgets from item.fields and marks those
 * whose id hash matches an entry in selectedFields. Radio answers go through AnswerCheckListener,
 * chips through CheckedAnswerListener with a set made per bind, and images through
 * ImageChoiceAdapter callbacks. Chips and images report the full selection once its size equals
 * maxChoices. Attaching a row fires the attach callbacks and logs that the question was viewed.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import analytics.Instrumentation
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.compose.ui.text.style.o_2
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import app.binding.ChipGroupBinding as ItemChipChoiceHolderBinding
import app.binding.ChoicesBinding as ItemImageChoiceHolderBinding
import app.binding.RadioGroupBinding2 as ItemRadioChoiceHolderBinding
import com.alsabex.selfcare.v2.survey.network.model.items.Value
import com.alsabex.selfcare.v2.survey.network.model.items.choice.ChoiceType
import com.alsabex.selfcare.v2.survey.view.model.QuestionData
import com.google.android.material.chip.Chip
import ui.widgets.BindingItemHolder

class QuestionsAdapter(
    val glideProvider: () -> CircleRequestManager,
    val onQuestionIdAttached: (String) -> Unit,
    val onPositionAttached: (Int, QuestionData) -> Unit,
    val onQuestionTextAttached: (String) -> Unit,
    val onMultiSelectionChanged: (String, List<Value>) -> Unit,
    val onSingleSelectionChanged: (String, List<Value>) -> Unit,
    val instrumentation: Instrumentation
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller fills this list; each row's view type and bound data are read from it by
     * position.
     */
    val items = ArrayList<QuestionData>()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The view type is the ChoiceType ordinal, which onCreateViewHolder matches against the
        // same ordinals, so the two stay in step with the enum's declaration order.
        return items[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because every holder built in onCreateViewHolder is a BindingItemHolder
        // of QuestionData.
        @Suppress("UNCHECKED_CAST")
        (holder as BindingItemHolder<*, QuestionData>).bind(position, items[position])

    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // onQuestionIdAttached is given the question's title, while onQuestionTextAttached is
        // given its id.
        onQuestionIdAttached.invoke(items[holder.bindingAdapterPosition].title)

        // The callbacks run in this order: title, position with item, id, and then the viewed log.
        onPositionAttached.invoke(holder.bindingAdapterPosition, items[holder.bindingAdapterPosition])
        onQuestionTextAttached(items[holder.bindingAdapterPosition].id)
        instrumentation.logQuestionViewed(items[holder.bindingAdapterPosition].title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder

        // A type outside the three handled choice types throws here.
        when (viewType) {
            (ChoiceType.RadioGroup.ordinal) -> {
                val binding = ItemRadioChoiceHolderBinding.inflate(inflater, parent, false)
                holder = RadioChoiceViewHolder(binding)
            }
            (ChoiceType.MultipleSelectChips.ordinal) -> {
                val binding = ItemChipChoiceHolderBinding.inflate(inflater, parent, false)
                holder = ChipChoiceViewHolder(binding)
            }
            (ChoiceType.ImageChoice.ordinal) -> {
                val binding = ItemImageChoiceHolderBinding.inflate(inflater, parent, false)
                holder = ImageChoiceVH(binding)
            }
            else -> throw IllegalStateException("Invalid item type")
        }

        return holder

    }

    inner class RadioChoiceViewHolder(binding: ItemRadioChoiceHolderBinding) :
        BindingItemHolder<ItemRadioChoiceHolderBinding, QuestionData>(binding) {

        override fun bind(position: Int, item: QuestionData) {

            o_2.d(binding.label, item.description.isNotBlank())
            binding.label.text = item.description

            // Recycled holders still carry the previous question's buttons, so they are cleared
            // before rebuilding.
            binding.radioGroup.removeAllViews()

            for (value in item.fields) {
                val tempRadio = RadioButton(binding.root.context)
                tempRadio.text = value.value
                // The hash of the field id becomes the button id; other code matches answers to
                // buttons by this same hash.
                tempRadio.id = value.id.hashCode()

                val wholeStates = arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                )

                // Both states use circlesPrimary, so the button tint does not change when checked.
                val wholeColors = intArrayOf(
                    binding.root.resources.getColor(R.color.circlesPrimary),
                    binding.root.resources.getColor(R.color.circlesPrimary)
                )

                tempRadio.buttonTintList =
                    ColorStateList(
                        wholeStates,
                        wholeColors
                    );

                // The same pixel size from mp_half pads all four sides.
                val sp = binding.root.resources.getDimensionPixelSize(R.dimen.mp_half)

                tempRadio.setPadding(sp, sp, sp, sp)

                // The checked state is set before the listener is attached, so restoring a saved
                // answer does not fire it.
                tempRadio.isChecked = item.selectedFields.any { it.id.hashCode() == value.id.hashCode() }
                tempRadio.setOnCheckedChangeListener(AnswerCheckListener(item, this@QuestionsAdapter, value))
                binding.radioGroup.addView(tempRadio)

            }
        }


    }

    inner class ChipChoiceViewHolder(binding: ItemChipChoiceHolderBinding) :
        BindingItemHolder<ItemChipChoiceHolderBinding, QuestionData>(binding) {

        override fun bind(position: Int, item: QuestionData) {

            // A new set is made on every bind and shared by all chips of this question, so
            // counting starts again from selectedFields each time a row binds.
            val checkedAnswers = mutableSetOf<Value>()

            o_2.d(binding.textView, item.description.isNotBlank())
            binding.textView.text = item.description

            // Old chips are removed so that a recycled row shows only this question's answers.
            binding.flexbox.removeAllViews()

            for (value in item.fields) {
                val context = binding.root.context
                val chip = Chip(context, null)
                chip.text = value.value

                // This hashed id is what CheckedAnswerListener uses to find the chip's field.
                chip.id = value.id.hashCode()
                chip.isCheckable = true
                // No check icon is shown; selection appears only through the background and text
                // colours below.
                chip.isCheckedIconVisible = false

                val ctx = binding.root
                chip.chipStrokeWidth = chip.resources.getDimension(R.dimen.btn_stroke_size)

                val wholeStates = arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                )

                // The ripple uses circlesPrimary_t20 in both states.
                val wholeColors = intArrayOf(
                    ctx.resources.getColor(R.color.circlesPrimary_t20),
                    ctx.resources.getColor(R.color.circlesPrimary_t20)
                )

                chip.rippleColor =
                    ColorStateList(
                        wholeStates,
                        wholeColors
                    );

                val strokeStates = arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                )

                // The stroke stays circlesPrimary whether checked or not.
                val strokeColors = intArrayOf(
                    ctx.resources.getColor(R.color.circlesPrimary),
                    ctx.resources.getColor(R.color.circlesPrimary)
                )

                chip.chipStrokeColor =
                    ColorStateList(
                        strokeStates,
                        strokeColors
                    );

                val bgStates = arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                )

                // The background is white when unchecked and circlesPrimary when checked.
                val bgColors = intArrayOf(
                    ctx.resources.getColor(R.color.circlesWhite),
                    ctx.resources.getColor(R.color.circlesPrimary)
                )

                chip.chipBackgroundColor =
                    ColorStateList(
                        bgStates,
                        bgColors
                    );

                val textStates = arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                )

                // The text colour inverts the background: circlesPrimary when unchecked, white
                // when checked.
                val textColors = intArrayOf(
                    ctx.resources.getColor(R.color.circlesPrimary),
                    ctx.resources.getColor(R.color.circlesWhite)
                )

                chip.setTextColor(ColorStateList(textStates, textColors))

                // Preselected answers are put into the set before the chip is checked and before
                // its listener is attached, so they count toward maxChoices without going through
                // the listener.
                val isChecked = item.selectedFields.any { it.id.hashCode() == value.id.hashCode() }
                if (isChecked) {
                    checkedAnswers.add(value)
                }
                chip.isChecked = isChecked
                // Every chip of the question gets the same checkedAnswers instance.
                chip.setOnCheckedChangeListener(CheckedAnswerListener(this@QuestionsAdapter, item, checkedAnswers))

                binding.flexbox.addView(chip)
            }


        }


    }

    inner class ImageChoiceVH(binding: ItemImageChoiceHolderBinding) :
        BindingItemHolder<ItemImageChoiceHolderBinding, QuestionData>(binding) {

        override fun bind(position: Int, item: QuestionData) {

            // This set is shared by onItemChecked and isSelected. Preselected answers join it only
            // when their cell binds, so cells that have not been bound yet are not counted.
            val checkedAnswers = mutableSetOf<Value>()

            o_2.d(binding.description, item.description.isNotBlank())
            binding.description.text = item.description

            val choiceAdapter = ImageChoiceAdapter(
                glideProvider,
                onItemChecked = { value, selected ->

                    // A pick past maxChoices is refused, as the chips refuse it, and the cell
                    // stays unselected.
                    if (selected && checkedAnswers.size >= item.maxChoices) return@ImageChoiceAdapter false

                    if (selected) {
                        checkedAnswers.add(value)
                    } else {
                        checkedAnswers.remove(value)
                    }

                    if (checkedAnswers.size == item.maxChoices) {
                        // An answered question reports through onSingleSelectionChanged, and any
                        // other through onMultiSelectionChanged.
                        if (item.answered) {
                            (onSingleSelectionChanged)(
                                item.id,
                                checkedAnswers.toList()
                            )
                        } else {
                            ( onMultiSelectionChanged)(
                                item.id,
                                checkedAnswers.toList()
                            )
                        }
                    }

                    true
                },
                isSelected = { value ->
                    val selected = item.selectedFields.any { it.id.hashCode() == value.id.hashCode() }
                    if (selected) {
                        // A bound cell that was preselected is added here, so later taps count it
                        // toward maxChoices.
                        checkedAnswers.add(value)
                    }
                    selected
                }
            )

            // A new grid adapter is made on every bind, so the grid's selection starts again from
            // selectedFields.
            binding.choices.adapter = choiceAdapter

            // The grid list is replaced with this question's fields before notifying, so the grid
            // shows only these answers.
            choiceAdapter.items.clear()
            choiceAdapter.items.addAll(item.fields)
            choiceAdapter.notifyDataSetChanged()

        }


    }

}
