/*
 * Marker interface under DescriptorMarker that both DerivedMarker and NestedSubMarker extend.
 */
package app.descriptor

public interface SubMarker : DescriptorMarker
