/*
 * Fills a target with one packed color, scaled by alpha through c1_2.d and c1_2.b, and clears the
 * target's v when w is set. Equality goes through c1_2.c.
 */
package androidx.compose.ui.graphics

/**
 * [w0_2] implementation which draws a single color.
 *
 * @param a Packed color to draw.
 */
class d3_2(
    @JvmField val a: Long
) : w0_2() {

    override fun a(alpha: Float, size: Long, target: t2_2) {
        target.b(1.0f)

        // With alpha exactly 1 the stored color is used unchanged.
        val colorToUse = when {
            alpha == 1.0f -> a
            else -> c1_2.b(a, c1_2.d(a) * alpha)
        }
        target.s(colorToUse)
        if (target.w() != null) {
            target.v(null)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is d3_2) return false

        return c1_2.c(a, other.a)
    }

    override fun hashCode(): Int {
        return a.hashCode()
    }

    override fun toString(): String {
        return "SolidColor(value=${c1_2.i(a)})"
    }
}
