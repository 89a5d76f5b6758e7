/*
 * Pairs an action type with an optional map of named, untyped parameters.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.action

data class WidgetAction(
    val type: ActionType,
    val params: Map<String, Any?>?
) {
    override fun toString(): String = "Action(type=$type, params=$params)"
}
