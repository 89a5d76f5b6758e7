/*
 * Mutable holder for one optional message string, null until it is set.
 */
package app.popup

class MessageHolder {
    var message: String? = null
}
