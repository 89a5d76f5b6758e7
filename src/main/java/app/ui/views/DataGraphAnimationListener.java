/*
 * Sets canAnimate to true on the held CustomDataGraph when an animation ends.
 */
package app.ui.views;

import android.animation.Animator;

import com.alsabex.selfcare.ui.widget.CustomDataGraph;

import navigation.BaseAnimatorListener;

public final class DataGraphAnimationListener extends BaseAnimatorListener
{

   public final CustomDataGraph graph;

   public DataGraphAnimationListener(final CustomDataGraph graph)
   {
      this.graph = graph;
   }

   @Override
   public final void onAnimationEnd(Animator animation)
   {

      // Android also calls onAnimationEnd after a cancel, so the flag is restored either way.
      graph.canAnimate = true;
   }
}
