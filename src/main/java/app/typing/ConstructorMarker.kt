/*
 * Marker extending ClassifierMarker with no members of its own.
 */
package app.typing

interface ConstructorMarker : ClassifierMarker
