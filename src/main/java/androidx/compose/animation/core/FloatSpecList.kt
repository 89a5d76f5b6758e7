package androidx.compose.animation.core

import java.util.ArrayList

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
        val indices = j10.j_2.C(0, values.b())
        val specs = ArrayList<c0_2>(kotlin.collections.n.L(indices, 10))
        for (index in indices) {
            specs.add(c0_2(first, second, values.a(index)))
        }
        a = specs
    }

    override fun get(i: Int): a0_2 {
        return a[i]
    }
}
