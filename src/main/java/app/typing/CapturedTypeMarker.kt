/*
 * Marker for captured simple types, queried for capture status and projection.
 */
package app.typing

interface CapturedTypeMarker : SimpleTypeMarker
