package com.alsabex.selfcare.model.sync

/**
 * A phone number from the device's contacts: the contact's id, display name and the number.
 */
data class Contact(val id: String, val name: String, val number: String)
