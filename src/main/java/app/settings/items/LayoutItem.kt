/*
 * Contract for rows that supply the layout resource they inflate, instead of an enum-based id.
 */
package app.settings.items

interface LayoutItem {
    val layoutId : Int
}
