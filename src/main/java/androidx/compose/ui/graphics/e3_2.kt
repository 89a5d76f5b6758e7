package androidx.compose.ui.graphics

import androidx.compose.ui.util.packFloats

/**
 * Two floats packed into one long, printed as a TransformOrigin.
 */
class e3_2(@JvmField val a: Long) {
	override fun toString(): String = c(a)

	companion object {
		const val c = 0

		/**
		 * The packed value of (0.5, 0.5).
		 */
		@JvmField
		val b: Long = packFloats(0.5f, 0.5f)

		/**
		 * The float stored in the upper 32 bits of [l].
		 */
		@JvmStatic
		fun a(l: Long): Float = Float.fromBits((l shr 32).toInt())

		/**
		 * The float stored in the lower 32 bits of [l].
		 */
		@JvmStatic
		fun b(l: Long): Float = Float.fromBits((l and 0xffffffffL).toInt())

		// Prints the packed long rather than the two floats.
		@JvmStatic
		fun c(l: Long): String = "TransformOrigin(packedValue=$l)"
	}

	/**
	 * Compares raw bits, so origins holding 0.0 and -0.0 are unequal.
	 */
	override fun equals(other: Any?): Boolean = when (other) {
		is e3_2 -> a == other.a
		else -> false
	}

	override fun hashCode(): Int = a.hashCode()
}
