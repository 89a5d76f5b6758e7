/*
 * Builds one spring spec per component of a vector, so an animation can fetch a separate float
 * spec for each dimension by index.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.compose.animation.core

import java.util.ArrayList
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Animations
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec

class e1_2(
    first: Float,
    second: Float,
    values: AnimationVector,
) : Animations {
    @JvmField
    val a: ArrayList<FloatSpringSpec>

    /**
     * Each spec shares the first two arguments and takes its third from the matching component; a
     * vector of size 3 gives three specs.
     */
    init {
        val indices = 0 until values.size
        val specs = ArrayList<FloatSpringSpec>(values.size)
        for (index in indices) {
            specs.add(FloatSpringSpec(first, second, values[index]))
        }
        a = specs
    }

    override fun get(i: Int): FloatAnimationSpec {
        return a[i]
    }
}
