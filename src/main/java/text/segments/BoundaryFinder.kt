/*
 * Contract for finding the next or previous segment start and end offsets from an index.
 */
package text.segments

interface BoundaryFinder {
    fun nextEndBoundary(i: Int): Int
    fun nextStartBoundary(i: Int): Int
    fun previousEndBoundary(i: Int): Int
    fun previousStartBoundary(i: Int): Int
}
