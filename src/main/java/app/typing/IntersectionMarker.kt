/*
 * Type marker taken by the capture, makeNotNull and creator queries.
 */
package app.typing

interface IntersectionMarker : TypeMarker
