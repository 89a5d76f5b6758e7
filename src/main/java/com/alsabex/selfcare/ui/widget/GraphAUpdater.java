/*
 * Animation listener that copies each animated value into the held arc's startAngle, then
 * invalidates the graph so that frame redraws with the new angle.
 */
package com.alsabex.selfcare.ui.widget;

import android.animation.ValueAnimator;

public final class GraphAUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CustomDataGraph graph;
    public final CustomDataGraph.Arc point;

    public GraphAUpdater(final CustomDataGraph graph, final CustomDataGraph.Arc point) {
        this.graph = graph;
        this.point = point;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animator must yield Float values; anything else fails this cast.
        this.point.startAngle = (float)valueAnimator.getAnimatedValue();
        this.graph.invalidate();
    }
}
