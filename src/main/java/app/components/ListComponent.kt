package app.components

/**
 * Marker subtype that adds nothing, so its createView returns null.
 */
class ListComponent() : BaseComponent() {
}
