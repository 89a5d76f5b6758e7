/*
 * Marker extending TypeMarker, the main input type of TypeSystemContext.
 */
package app.typing

interface SimpleTypeMarker : TypeMarker
