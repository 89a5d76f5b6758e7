/*
 * Marker extending ClassifierMarker, accepted by getProjectionKind in TypeSystemContext.
 */
package app.typing

interface ArgumentMarker : ClassifierMarker
