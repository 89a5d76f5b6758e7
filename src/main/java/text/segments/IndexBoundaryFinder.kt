package text.segments

/**
 * A BoundaryFinder built from two single steps over the text: nextIndexAt and previousIndexAt
 * each return the neighbouring break of an index, or -1 when there is none. Every break is both a
 * start and an end, except that a start needs a further break after it and an end a further
 * break before it.
 */
abstract class IndexBoundaryFinder : BoundaryFinder {

    abstract fun nextIndexAt(index: Int): Int

    abstract fun previousIndexAt(index: Int): Int

    override fun nextStartBoundary(i: Int): Int {
        val candidate = previousIndexAt(i)
        return if (candidate == -1) -1 else if (previousIndexAt(candidate) == -1) -1 else candidate
    }

    override fun previousStartBoundary(i: Int): Int {
        return nextIndexAt(i)
    }

    override fun nextEndBoundary(i: Int): Int {
        return previousIndexAt(i)
    }

    override fun previousEndBoundary(i: Int): Int {
        val candidate = nextIndexAt(i)
        return if (candidate == -1) -1 else if (nextIndexAt(candidate) == -1) -1 else candidate
    }
}
