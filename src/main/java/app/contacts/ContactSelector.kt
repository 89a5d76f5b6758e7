package app.contacts

import items.Viewable

/**
 * A contact row that the user can pick for a broadcast.
 */
interface ContactSelector : Viewable {
    val id: String
    val name: String
    val phoneNumber: String?
    var isSelected: Boolean
}
