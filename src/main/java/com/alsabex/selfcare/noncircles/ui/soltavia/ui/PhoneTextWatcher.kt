/*
 * Checks the phone field on each edit by parsing it with region code SG as the default and
 * accepting only possible, non-empty numbers. Any parse exception counts as invalid, which sets
 * the port-in phone error; the next button is refreshed either way.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.text.Editable
import com.alsabex.selfcare.R
import com.google.i18n.phonenumbers.PhoneNumberUtil
import navigation.NameTextWatcher

class PhoneTextWatcher(private val fragment: EventBookUserDetailsFragment) : NameTextWatcher()
{
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()

    override fun afterTextChanged(s: Editable) {
        val isPhoneNumberValid = try {
            val phoneNumber = phoneNumberUtil.parse(s.toString(), "sg".uppercase())
            phoneNumberUtil.isPossibleNumber(phoneNumber) && s.toString().isNotEmpty()
        }
        catch (e: Exception) {
            false
        }
        val errorMsg = if (isPhoneNumberValid) null else fragment.getString(R.string.dialog_portin_error_phone_number_message)
        fragment.phoneInputLayout.error = errorMsg
        fragment.updateNextButtonState()
    }
}
