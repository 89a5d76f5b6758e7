/*
 * Callback asked to validate a selection change; its result may be null.
 */
package com.alsabex.selfcare.discover.movies

interface SelectionValidator {
    fun onValidate(index: Int, id: String, checked: Boolean): Boolean?
}
