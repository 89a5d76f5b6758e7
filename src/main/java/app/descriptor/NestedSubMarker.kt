/*
 * Marker interface that narrows SubMarker without adding any members.
 */
package app.descriptor

public interface NestedSubMarker : SubMarker
