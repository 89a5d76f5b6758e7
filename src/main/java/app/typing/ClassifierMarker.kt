/*
 * Root marker with no supertype, extended by argument, constructor and parameter markers.
 */
package app.typing

interface ClassifierMarker
