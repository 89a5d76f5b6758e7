/*
 * Builds survey cards from a question's type string and its data. The string is first mapped to a
 * CardType, and only text areas and radio groups then yield a card; every other type yields null.
 * Missing fields fall back to empty strings, false or fixed lengths, so even a null question gives
 * a card for those two types.
 */
package app.nps.cards

import android.text.InputFilter
import app.survey2.QuestionsItem
import com.alsabex.selfcare.v2.nps.view.component.CardType
import nps.cards.NpsCard
import nps.cards.RadioSelectionCard
import nps.cards.TextInputCard

object CardFactory {
    fun createCard(type: String?, npsData: QuestionsItem?): NpsCard? {
        // Null or unrecognised strings become UNKNOWN, so "checkbox" maps to UNKNOWN and the
        // method returns null.
        val cardType = when (type) {
            "footer" -> CardType.FOOTER
            "header" -> CardType.HEADER
            "text_area" -> CardType.TEXT_AREA
            "radio_group" -> CardType.RADIO
            "end" -> CardType.POP_UP_END
            "exit" -> CardType.POP_UP_UNFINISHED
            "error" -> CardType.ERROR
            "start" -> CardType.POP_UP_START
            else -> CardType.UNKNOWN
        }
        // Footer, pop-up, error and unknown types reach the else branch, and HEADER is handled
        // explicitly, so all of them return null.
        return when (cardType) {

            CardType.HEADER -> null

            CardType.TEXT_AREA -> {
                // A missing maxLength defaults to 250. The hint comes from the question id, the
                // value from the text area's id and the placeholder from the error message.
                TextInputCard(
                        cardType = cardType,
                        label = npsData?.title ?: "",
                        subtitle = npsData?.description ?: "",
                        hint = npsData?.id ?: "",
                        value = npsData?.data?.textArea?.id ?: "",
                        maxLength = npsData?.data?.textArea?.maxLength ?: 250,
                        isRequired = npsData?.required ?: false,
                        placeholder = npsData?.errorMsg ?: ""
                )
            }

            CardType.RADIO -> {
                val options = ArrayList<RadioSelectionCard.RadioItem>()
                val radioGroup = npsData?.data?.radioGroup

                if (radioGroup != null) {
                    if (radioGroup.fields != null)
                        for (radioItem in radioGroup.fields) {
                            // Items that are null or have a blank id or value are skipped, so a
                            // field with id "a" and value " " adds no option.
                            if (radioItem != null && !radioItem.id.isNullOrBlank() && !radioItem.value.isNullOrBlank()) {
                                // isOther holds only when actionTask == true, so null counts as
                                // false. The extra input exists only when onSelect is set, and its
                                // length filter falls back to 20 characters when maxLength is
                                // missing, while the maxLength field itself stays null.
                                options.add(
                                        RadioSelectionCard.RadioItem(
                                                text = radioItem.value,
                                                id = radioItem.id,
                                                isOther = radioItem.actionTask == true,
                                                otherInputData = if (radioItem.onSelect == null) null else
                                                    RadioSelectionCard.OtherInputData(
                                                            id = radioItem.onSelect.id,
                                                            minLength = radioItem.onSelect.data?.textBox?.minLength,
                                                            maxLength = radioItem.onSelect.data?.textBox?.maxLength,
                                                            default = radioItem.onSelect.data?.textBox?.jsonMemberDefault,
                                                            lenFilter = InputFilter.LengthFilter(radioItem.onSelect.data?.textBox?.maxLength
                                                                    ?: 20)
                                                    )
                                        )
                                )
                            }
                        }
                }

                // The card is built even when no options survive, and showOtherInput comes from
                // the question's required flag.
                RadioSelectionCard(
                        cardType = cardType,
                        title = npsData?.title ?: "",
                        subtitle = npsData?.description ?: "",
                        hint = npsData?.id ?: "",
                        showOtherInput = npsData?.required ?: false,
                        radioItems = options,
                        otherPlaceholder = npsData?.errorMsg ?: ""
                )
            }
            else -> null
        }
    }

}
