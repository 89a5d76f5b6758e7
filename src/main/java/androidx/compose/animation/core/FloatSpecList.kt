@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.compose.animation.core

import java.util.ArrayList
import androidx.compose.animation.core.AnimationVector as p_2
import androidx.compose.animation.core.Animations as q_2
import androidx.compose.animation.core.FloatAnimationSpec as a0_2
import androidx.compose.animation.core.FloatSpringSpec as c0_2

/**
 * Holds one c0_2 per index of values, each built with the same first and second.
 */
class e1_2(
    first: Float,
    second: Float,
    values: p_2,
) : q_2 {
    @JvmField
    val a: ArrayList<c0_2>

    init {
        val indices = 0 until values.size
        val specs = ArrayList<c0_2>(values.size)
        for (index in indices) {
            specs.add(c0_2(first, second, values[index]))
        }
        a = specs
    }

    override fun get(i: Int): a0_2 {
        return a[i]
    }
}
