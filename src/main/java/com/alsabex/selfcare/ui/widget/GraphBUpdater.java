/*
 * Animation listener that copies each animated value into the held arc's sweepAngle, then
 * invalidates the graph so that frame redraws with the new sweep.
 */
package com.alsabex.selfcare.ui.widget;

import android.animation.ValueAnimator;

public final class GraphBUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CustomDataGraph graph;
    public final CustomDataGraph.Arc point;

    public GraphBUpdater(final CustomDataGraph graph, final CustomDataGraph.Arc point) {
        this.graph = graph;
        this.point = point;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // Only Float animated values survive this cast; other value types throw.
        this.point.sweepAngle = (float)valueAnimator.getAnimatedValue();
        this.graph.invalidate();
    }
}
