package app.contacts

import items.Viewable

/**
 * A section header of the contact list, e.g. "All".
 */
data class ContactType(val type: String) : Viewable
