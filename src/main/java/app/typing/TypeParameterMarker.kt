/*
 * Classifier marker taken by getParameterDescriptor to look up a parameter descriptor.
 */
package app.typing

interface TypeParameterMarker : ClassifierMarker
