/*
 * Validates phone-number input after each edit with libphonenumber for the given region and tells
 * the callback true or false.
 */
package com.alsabex.selfcare.util

import android.text.Editable
import android.text.TextWatcher
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberTextWatcher(private val callback: Function1<Boolean, Unit>?, private val regionCode: String) :
    TextWatcher {

    companion object {
        /**
         * One parser instance is shared by every watcher, since it sits in the companion object.
         */
        private val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        try {
            // The region code decides how numbers typed without an international prefix are read.
            val phoneNumber = phoneUtil.parse(editable.toString(), regionCode)
            if (phoneUtil.isValidNumber(phoneNumber) && editable.toString().isNotEmpty())
                callback?.invoke(true)
            else
                callback?.invoke(false)
        } catch (e: NumberParseException) {
            // Text that cannot be parsed as a number reports false, just as an invalid one does.
            callback?.invoke(false)
        }
    }
}
