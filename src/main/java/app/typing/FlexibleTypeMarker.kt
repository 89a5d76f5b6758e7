/*
 * Simple-type marker whose upper bound upperBoundIfFlexible accepts as its only input.
 */
package app.typing

interface FlexibleTypeMarker : SimpleTypeMarker
