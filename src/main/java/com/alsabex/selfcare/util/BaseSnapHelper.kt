/*
 * Snaps RecyclerView items so one child lines up with a point that subclasses define through
 * computeSnapDistance. That distance drives both the settle scroll and the fling target.
 * findSnapView picks the child to align and stores its adapter position in snapPosition.
 * findTargetSnapPosition reads snapPosition to turn a fling into a target position, so a fling
 * result depends on the last settled snap. calculateDistanceToFinalSnap turns the chosen view into
 * an x/y scroll pair.
 */
package com.alsabex.selfcare.util

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

abstract class BaseSnapHelper : SnapHelper() {
  /**
   * Stride between snap positions; with 1, every position is a candidate and the modulo and
   * rounding steps below never skip or round anything.
   */
  private val snapStep = 1

  /**
   * Adapter position of the child last chosen by findSnapView; it starts at 0 and changes only
   * when a child is picked.
   */
  private var snapPosition = 0

  /**
   * Signed distance along the axis of orientationHelper that targetView must scroll to be aligned;
   * 0 is treated below as already aligned.
   */
  abstract fun computeSnapDistance(
    lm: RecyclerView.LayoutManager,
    targetView: View,
    orientationHelper: OrientationHelper
  ): Int

  override fun calculateDistanceToFinalSnap(
    layoutManager: RecyclerView.LayoutManager,
    targetView: View
  ): IntArray {
    // Index 0 holds the x distance and index 1 the y distance; an axis the layout manager cannot
    // scroll gets 0.
    val relation = IntArray(2)
    if (layoutManager.canScrollHorizontally()) {
      val helper = OrientationHelper.createHorizontalHelper(layoutManager)
      relation[0] = computeSnapDistance(layoutManager, targetView, helper)
    } else {
      relation[0] = 0
    }
    if (layoutManager.canScrollVertically()) {
      val helper = OrientationHelper.createVerticalHelper(layoutManager)
      relation[1] = computeSnapDistance(layoutManager, targetView, helper)
    } else {
      relation[1] = 0
    }
    return relation
  }

  override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
    // Only one axis is measured: a layout manager that can scroll horizontally is measured
    // horizontally, any other vertically.
    val helper: OrientationHelper =
      if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager)
      else OrientationHelper.createVerticalHelper(layoutManager)
    val childCount = layoutManager.childCount
    // With no attached children there is nothing to snap to, and snapPosition is left as it was.
    if (childCount == 0) {
      return null
    }
    var closestChild: View? = null
    val start = helper.startAfterPadding
    // Smallest distance seen so far between a child's decorated start and the padded start edge.
    var absDistanceToStart = Int.MAX_VALUE
    var currentPosition = -1
    for (i in 0 until childCount) {
      val child = layoutManager.getChildAt(i)
      if (child != null) {
        val childCurrentStart = helper.getDecoratedStart(child)
        val distanceToStart: Int = abs(childCurrentStart - start)
        // The first item, the last item, or the already aligned snap item is taken at once
        when {
          // Position 0 wins when its start sits at 0 and the last snap was elsewhere, so scrolling
          // back to the top settles on the first item.
          helper.getDecoratedStart(child) == 0 && snapPosition != 0 && layoutManager.getPosition(child) == 0 -> {
            currentPosition = layoutManager.getPosition(child)
            closestChild = child
            break
          }
          // Likewise, the last adapter item wins when its end touches the padded end edge and it
          // is not already the snap position.
          helper.getDecoratedEnd(child) == helper.endAfterPadding && snapPosition != layoutManager.itemCount - 1 && layoutManager.getPosition(
            child
          ) == layoutManager.itemCount - 1 -> {
            currentPosition = layoutManager.getPosition(child)
            closestChild = child
            break
          }
          // Keeping an already aligned snap child stops the helper from jumping to another child
          // that happens to sit nearer the start.
          snapPosition == layoutManager.getPosition(child) && computeSnapDistance(
            layoutManager,
            child,
            helper
          ) == 0 -> {
            currentPosition = layoutManager.getPosition(child)
            closestChild = child
            break
          }
          layoutManager.getPosition(child) % snapStep != 0 -> {
            continue
          }
          // Otherwise the child whose start is nearest the padded start wins; on a tie the earlier
          // child stays, because the comparison is strict.
          distanceToStart < absDistanceToStart -> {
            currentPosition = layoutManager.getPosition(child)
            closestChild = child
            absDistanceToStart = distanceToStart
          }
        }
      }
    }
    // Only a picked child updates snapPosition.
    snapPosition = if (currentPosition != -1) currentPosition else snapPosition
    return closestChild
  }

  override fun findTargetSnapPosition(
    layoutManager: RecyclerView.LayoutManager,
    velocityX: Int,
    velocityY: Int
  ): Int {
    val helper: OrientationHelper =
      if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager)
      else OrientationHelper.createVerticalHelper(layoutManager)
    // A positive velocity on the scrolling axis means moving toward higher positions, so the scan
    // runs upward from 0; otherwise it runs downward from the last position.
    val right = if (layoutManager.canScrollHorizontally()) velocityX > 0 else velocityY > 0
    var i = if (right) 0 else layoutManager.itemCount - 1
    while (if (right) i <= layoutManager.itemCount - 1 else i >= 0) {
      // Positions that are not laid out return null and are skipped.
      val layoutManagerView = layoutManager.findViewByPosition(i)
      layoutManagerView?.let {
        val distance: Int = computeSnapDistance(layoutManager, it, helper)
        var shouldSeek = false
        // A view whose distance has the sign of being already passed in the fling direction is
        // skipped; the first view that is not skipped decides the target.
        if (right && distance < 0) {
          shouldSeek = true
        } else if (!right && distance > 0) {
          shouldSeek = true
        }
        if (!shouldSeek) {
          val step = snapStep
          return if (right) {
            val delta = i - snapPosition
            // Moves forward from snapPosition by delta rounded up to a multiple of step, e.g.
            // snapPosition 3, i 5, step 1 gives 2/1*1 + 0 + 3 = 5.
            delta / step * step + (if (delta % step != 0) step else 0) + snapPosition
          } else {
            var a = snapPosition
            val delta = snapPosition - i
            val base: Int =
              delta / step + if (delta % step != 0) 1 else 0
            // When the last item is the snap position but off the stride, a is first rounded up to
            // the next multiple; with step 1 the remainder is always 0, so this never runs.
            if (snapPosition == layoutManager.itemCount - 1 && snapPosition % step != 0) {
              a = snapPosition - snapPosition % step + step
            }
            // For snapPosition 5, i 3 and step 1, base is 2 and the result is 5 - 2 = 3.
            a - step * base
          }
        }
      }
      if (right) i++ else i--
    }
    // If no laid-out view qualifies, the fling goes to the far end in its direction.
    return if (right) layoutManager.itemCount - 1 else 0
  }
}
