/*
 * Adapts a Kotlin lambda into a Material date picker positive-button listener, passing the chosen
 * selection straight to it.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class CallbackConsumer<T>(val callback: (T) -> Unit) : MaterialPickerOnPositiveButtonClickListener<T> {
    override fun onPositiveButtonClick(selection: T) = callback.invoke(selection)
}
