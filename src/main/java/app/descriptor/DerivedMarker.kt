/*
 * Marker interface extending SubMarker that declares no members of its own.
 */
package app.descriptor

public interface DerivedMarker : SubMarker
