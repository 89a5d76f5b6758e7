/*
 * Marker interface directly under DescriptorMarker that declares no members of its own.
 */
package app.descriptor

public interface PlainMarker : DescriptorMarker
