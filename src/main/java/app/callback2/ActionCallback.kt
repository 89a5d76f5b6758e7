/*
 * Callback that reports either a dismissal or a selected string value.
 */
package app.callback2

interface ActionCallback {

        fun onDismissed()
        fun onSelected(value: String)
    }
