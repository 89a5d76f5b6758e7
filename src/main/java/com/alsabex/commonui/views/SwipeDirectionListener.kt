/*
 * Turns a fling into one of four directions, based on the angle from its start point to its end
 * point. It hands that direction to onSwipe and returns onSwipe's result as the fling's handled
 * flag.
 */
package com.alsabex.commonui.views

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.atan2

class SwipeDirectionListener(private val onSwipe: (Direction) -> Boolean) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // e1 can be null, and then the fling is not handled.
        val x1: Float = e1?.x ?: return false
        val y1: Float = e1?.y ?: return false

        val x2: Float = e2.x
        val y2: Float = e2.y
//      Angle in degrees, shifted into the 0-360 range
        val angle: Double = (atan2((y1 - y2).toDouble(), (x2 - x1).toDouble()) + Math.PI) * 180.0 / Math.PI
//      Rotate by 180 degrees and wrap to 0-360
        val normalizedAngle = (angle + 180) % 360

        val direction = when {
            Direction.inRange(normalizedAngle, 45f, 135f) -> Direction.Up
            Direction.inRange(normalizedAngle, 0f, 45f) || Direction.inRange(
                normalizedAngle, 315f, 360f
            ) -> Direction.Right

            Direction.inRange(normalizedAngle, 225f, 315f) -> Direction.Down
            else -> Direction.Left
        }

        return onSwipe(direction)
    }

    enum class Direction {
        Up,
        Down,
        Left,
        Right;

        companion object {
            /**
             * Start is inclusive and end is exclusive, so exactly 45 counts as Up, not Right.
             */
            fun inRange(angle: Double, init: Float, end: Float) = angle >= init && angle < end
        }
    }
}
