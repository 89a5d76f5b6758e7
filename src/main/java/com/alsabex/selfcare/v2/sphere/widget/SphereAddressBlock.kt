/*
 * A compound form view that holds a residential checkbox and four text fields for zipcode, street,
 * block and unit. Assigning `address` copies its values into the fields. After that, every edit in
 * a field is written back into that same Address object, which is then passed to
 * `addressUpdateCallback`. Edits reach the caller only while `address` is non-null and a callback
 * is set, so both should be assigned before the user types.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import app.sphere.widgets.AddressToggleListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.attachErrorWatcher
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.google.android.material.textfield.TextInputEditText

class SphereAddressBlock @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = ZERO
) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * The views are public and are bound once in init from the inflated layout.
     */
    val _residentialCheckBox: CheckBox
    val _addressBlock: ViewGroup
    val _zipcodeEditText: TextInputEditText
    val _streetNameEditText: TextInputEditText
    val _blkEditText: TextInputEditText
    val _unitEditText: TextInputEditText

    var addressUpdateCallback: ((Address) -> Unit)? = null
    /**
     * When a null value is assigned, the fields keep their current text but later edits are no
     * longer written back, because every watcher starts with `address?.let`.
     */
    var address: Address? = null
        set(value) {
            // setText fires the watchers below before `field` is assigned, so during these four
            // calls they read the previous address, or do nothing if it was null.
            value?.let {
                _zipcodeEditText.setText(value.zipcode)
                _streetNameEditText.setText(value.addressLine1)
                _blkEditText.setText(value.block)
                _unitEditText.setText(value.unit)
            }

            field = value
        }

    init {
        View.inflate(context, R.layout.sphere_address_block_view, this)

        _residentialCheckBox = findViewById(R.id.residential_check_box)
        _addressBlock = findViewById(R.id.address_block)
        _zipcodeEditText = findViewById(R.id.zipcode_edit_text)
        _streetNameEditText = findViewById(R.id.street_name_edit_text)
        _blkEditText = findViewById(R.id.blk_edit_Text)
        _unitEditText = findViewById(R.id.unit_edit_text)

        // All four fields get the same mandatory-field message through the shared error watcher
        // helper.
        _zipcodeEditText.attachErrorWatcher(R.string.sphere_shop_mandatory_field)
        _streetNameEditText.attachErrorWatcher(R.string.sphere_shop_mandatory_field)
        _blkEditText.attachErrorWatcher(R.string.sphere_shop_mandatory_field)
        _unitEditText.attachErrorWatcher(R.string.sphere_shop_mandatory_field)

        // The checkbox listener is given this whole block rather than a single view.
        _residentialCheckBox.setOnCheckedChangeListener(AddressToggleListener(this))
        _zipcodeEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            // The zipcode watcher runs on every change, including those from setText, and mutates
            // the held Address in place before notifying. The next three watchers do the same for
            // street, block and unit.
            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                address?.let {
                    it.zipcode = charSequence.toString()
                    addressUpdateCallback?.invoke(it)
                }
            }
        })
        _streetNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                address?.let {
                    it.addressLine1 = charSequence.toString()
                    addressUpdateCallback?.invoke(it)
                }
            }
        })
        _blkEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                address?.let {
                    it.block = charSequence.toString()
                    addressUpdateCallback?.invoke(it)
                }
            }
        })
        _unitEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                address?.let {
                    it.unit = charSequence.toString()
                    addressUpdateCallback?.invoke(it)
                }
            }
        })
    }

    /**
     * This has the same effect as assigning `addressUpdateCallback` directly. It replaces any
     * earlier callback.
     */
    fun setOnAddressUpdateCallback(callback: (Address) -> Unit) {
        addressUpdateCallback = callback
    }

    /**
     * True checks and shows the box. False only hides it and leaves its checked state as it was.
     */
    fun setResidential(isResidential: Boolean) {
        _residentialCheckBox.apply {
            if (isResidential) {
                isChecked = true
                visibility = View.VISIBLE
            } else
                visibility = View.GONE
        }
    }

    companion object {
        /**
         * Used as the default defStyleAttr in the constructor.
         */
        const val ZERO = 0
    }
}
