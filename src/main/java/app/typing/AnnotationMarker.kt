/*
 * Empty marker for annotations, used by three TypeSystemContext queries.
 */
package app.typing

interface AnnotationMarker
