/*
 * Manages an address form: five text inputs, postal and street error layouts, and input, progress
 * and error containers, all looked up from one root view. Typing a comma or semicolon into any
 * input is undone with a toast. bindAddress adds empty-field validation to postcode and street and
 * fills the inputs from an AddressModel. buildAddress reads the inputs back into a new
 * AddressModel with block, floor and unit reformatted.
 */
package com.alsabex.selfcare.ui.profile

import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.compose.foundation.contextmenu.c_2
import com.alsabex.api.model.account.AddressModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.setAfterTextChangedListener
import com.google.android.material.textfield.TextInputLayout

class ProfileAddressViewHolder(pRoot: View, val listener: AddressListener?){

    @JvmField val root: View = pRoot
    /**
     * Lookups run in declaration order before init, so the listeners attached there can reach
     * every view. An id missing from the layout makes construction throw, since null cannot go
     * into these non-null fields.
     */
    @JvmField val postcodeInput: EditText = root.findViewById(R.id.input_postcode)
    @JvmField val blockInput: EditText = root.findViewById(R.id.input_block)
    @JvmField val streetInput: EditText = root.findViewById(R.id.input_street)
    @JvmField val floorInput: EditText = root.findViewById(R.id.input_floor)
    @JvmField val unitInput: EditText = root.findViewById(R.id.input_unit)
    @JvmField val postalLayout: TextInputLayout = root.findViewById(R.id.input_layout_postal)
    @JvmField val streetLayout: TextInputLayout = root.findViewById(R.id.input_layout_street)
    @JvmField val inputLayout: View = root.findViewById(R.id.input_layout)
    @JvmField val progressLayout: View = root.findViewById(R.id.progress_layout)
    @JvmField val errorLayout: View = root.findViewById(R.id.error_layout)

    init {
        postcodeInput.setAfterTextChangedListener {
            filterSpecialCharacters(it, postcodeInput)
        }
        blockInput.setAfterTextChangedListener {
            filterSpecialCharacters(it, blockInput)
        }
        streetInput.setAfterTextChangedListener {
            filterSpecialCharacters(it, streetInput)
        }
        floorInput.setAfterTextChangedListener {
            filterSpecialCharacters(it, floorInput)
        }
        unitInput.setAfterTextChangedListener {
            filterSpecialCharacters(it, unitInput)
        }
    }

    // Strips commas and semicolons from the input, warning the user when any were entered
    private fun filterSpecialCharacters(editable: Editable?, text: EditText) {
        // For example "12,3;" becomes "123": a toast is shown, the text is replaced and the cursor
        // moves to position 3. Setting the text fires the listener again, but that pass finds
        // nothing to strip, so it stops.
        val subString = editable.toString().replace(",", "").replace(";", "")
        if (editable.toString() != subString) {
            root.context?.run {
                Toast.makeText(this,
                        getString(R.string.profile_update_address_sp_char_error_text),
                        Toast.LENGTH_LONG)
                        .show()
            }
            text.setText(subString)
            text.setSelection(subString.length)
        }
    }

    private fun getTrimmedText(text: EditText): String {
        // Null text gives an empty string rather than null.
        return text.text?.toString()?.trim() ?: ""
    }

    interface AddressListener

    fun buildAddress(): AddressModel {
        val postCode = getTrimmedText(postcodeInput)
        val block = getTrimmedText(blockInput)
        val street = getTrimmedText(streetInput)
        val floor = getTrimmedText(floorInput)
        val unit = getTrimmedText(unitInput)
        // Zero-prefix formatting for block, floor and unit numbers
        val formattedBlock: String = c_2.padToTwoDigits(block)
        val formattedFloor: String = c_2.padToTwoDigits(floor)
        val formattedUnit: String = c_2.padToTwoDigits(unit)

        // Arguments are positional, so street, unit, floor and block must stay in this order. The
        // postcode is trimmed but not padded.
        return AddressModel(street,
                formattedUnit,
                formattedFloor,
                formattedBlock,
                null,
                null,
                postCode,
                null,
                null,
                null,
                false,
                false)
    }

    /**
     * Works for any field despite the local name. An empty field takes focus and returns false
     * without turning the error on, while a filled one clears the layout's error.
     */
    fun validateNotEmpty(layout: TextInputLayout, text: EditText): Boolean {
        val postCode = text.text.toString().trim()
        return if (postCode.isEmpty()) {
            text.requestFocus()
            false
        } else {
            layout.isErrorEnabled = false
            true
        }
    }

    fun bindAddress(model: AddressModel?) {
        postcodeInput.setAfterTextChangedListener { validateNotEmpty(postalLayout, postcodeInput) }
        streetInput.setAfterTextChangedListener { validateNotEmpty(streetLayout, streetInput) }

        unitInput.setOnEditorActionListener(AddressEditorActionListener(this))

        // With no model the listeners stay wired and the inputs keep whatever they already hold.
        if (model == null) {
            return
        }

        val postcode = model.postalCode ?: ""
        val block = model.blockTowerNumber ?: ""
        val street = model.streetBuildingName ?: ""
        val floor = model.floorNumber ?: ""
        val unit = model.unitNumber ?: ""

        // Setting each text runs the listeners already attached, so the special-character filter
        // and the validation apply to the loaded values too.
        postcodeInput.setText(postcode)
        blockInput.setText(block)
        streetInput.setText(street)
        floorInput.setText(floor)
        unitInput.setText(unit)

    }
}
