package com.alsabex.commonui.views

/**
 * Moves the view's fill to progress segments and hands onPosition the x position the fill ends
 * at, for a marker that follows it.
 */
fun updateSectionProgress(view: SectionProgressView, progress: Int, onPosition: (Float) -> Unit) {
    view.animateToSegment(progress)
    onPosition(view.segmentToWidth(progress))
}

/**
 * Splits the view into segments parts and redraws it.
 */
fun updateSectionProgressWeights(view: SectionProgressView, segments: Int) {
    SectionProgressUpdater(view, segments).run()
}
