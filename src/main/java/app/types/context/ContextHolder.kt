/*
 * TypeContext that can also report an optional ContextLabel.
 */
package app.types.context

import label.ContextLabel

interface ContextHolder: TypeContext {
    fun getContext(): ContextLabel?
}
