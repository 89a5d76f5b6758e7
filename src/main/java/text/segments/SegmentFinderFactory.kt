/*
 * Adapts a BoundaryFinder to the platform SegmentFinder type: each of the four boundary queries is
 * passed straight to the finder with the same index.
 */
package text.segments

import android.text.SegmentFinder

object SegmentFinderFactory {
    fun create(finder: BoundaryFinder): SegmentFinder {
        return object : SegmentFinder() {
            override fun nextEndBoundary(i: Int): Int {
                return finder.nextEndBoundary(i)
            }

            override fun nextStartBoundary(i: Int): Int {
                return finder.nextStartBoundary(i)
            }

            override fun previousEndBoundary(i: Int): Int {
                return finder.previousEndBoundary(i)
            }

            override fun previousStartBoundary(i: Int): Int {
                return finder.previousStartBoundary(i)
            }
        }
    }
}
