package app.fontscale

import kotlin.math.abs
import kotlin.math.sign

/**
 * Piecewise-linear sp-to-dp table lookup. binarySearch needs fromSpValues ascending, and toSp
 * searches toDpValues, so that must be ascending too.
 */
class FontScaleConverterImpl(
    /**
     * Array lengths must match and be nonzero
     */
    private val fromSpValues: FloatArray,
    /**
     * Array lengths must match and be nonzero
     */
    private val toDpValues: FloatArray,
) : FontScaleConverter {
    init {
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun toDp(sp: Float): Float {
        return FontScaleInterpolator.intl(sp, fromSpValues, toDpValues)
    }

    override fun toSp(dp: Float): Float {
        return FontScaleInterpolator.intl(dp, toDpValues, fromSpValues)
    }

    private object FontScaleInterpolator {
        fun intl(value: Float, fromArrays: FloatArray, toArray: FloatArray): Float {
            // The lookup uses the absolute value and the result takes the input's sign back, so -x
            // maps to -f(x) and 0 maps to 0.
            val absValue = abs(value)
            val sign = sign(value)

            // Search for the position of the absolute to-be-converted value.
            val position: Int = fromArrays.binarySearch(absValue)

            if (position >= 0) {
                // If position >= 0, then this is the exact hit the one of the input values in the map,
                // by returning its return value, this can guarantee the continuity of the interpolation.
                return toArray[position].times(sign)
            } else {
                // If position < 0, then this is the insertion point (offset by -1) of the input value in the
                // map. Get the lower value from array1 and higher value from array1, and extrapolation
                // the corresponding value of them in array2.
                val low = -(position + 1) - 1
                // Past the last entry the last pair's ratio is applied: with last pair 100→200,
                // 150 gives 300. value already carries the sign, so no multiply follows.
                if (low >= fromArrays.size - 1) {
                    // If the input value is larger than the maximum value the mapping array, we will
                    // extrapolate to the maximum range, keeping the linear relation between from
                    // values and to values.
                    val max = fromArrays.last()
                    val extrapolatedValue = toArray.last()
                    // A zero last input would divide by zero, so 0 is returned.
                    return if (max != 0f) extrapolatedValue / max * value else 0f
                }
                val floor: Float
                val ceiling: Float
                val floorInput: Float
                val ceilingInput: Float
                // Below the first entry the segment starts at (0, 0): with first pair 8→10, 4
                // gives 5.
                if (low == -1) {
                    // If the input value is smaller than the minimum value the mapping array, we will
                    // let floor move to 0, keeping the linear relation between from values and to values.
                    floor = 0f
                    floorInput = 0f
                    ceiling = toArray[0]
                    ceilingInput = fromArrays[0]
                } else {
                    // Here we need to use array1[low + 1] to get its higher input value,
                    // instead of using the return value of `binarySearch`, which would
                    // break the continuity of the interpolation.
                    floor = toArray[low]
                    floorInput = fromArrays[low]
                    ceiling = toArray[low + 1]
                    ceilingInput = fromArrays[low + 1]
                }

                // interpolation = floor + (ceiling - floor) * fraction
                val portion =
                    if (ceilingInput != floorInput) {
                        // Calculate the position of the absolute to-be-converted value in between
                        // floorInput and ceilingInput, which will be used to calculate the
                        // interpolation to get to-be-converted value between ceiling and floor.
                        (absValue - floorInput) / (ceilingInput - floorInput)
                    } else {
                        // Equal neighbouring inputs (duplicate entries) would divide by zero, so
                        // the floor value is used.
                        0f
                    }
                // With pairs 10→20 and 20→40, 15 gives portion 0.5 and 20 + 0.5 * 20 = 30.
                val interpolation =
                    floor + coerceInOrNaN(portion, 0f, 1f) * (ceiling - floor)
                return interpolation * sign
            }
        }

        /** Clamps x into [minimum, maximum], passing NaN through unchanged. */
        private fun coerceInOrNaN(x: Float, minimum: Float, maximum: Float): Float {
            return if (x < minimum) minimum else if (x.isNaN()) x else if (x > maximum) maximum else x
        }
    }

    /**
     * Equality and hashCode compare array contents, so converters built from equal tables are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FontScaleConverterImpl) return false

        return fromSpValues.contentEquals(other.fromSpValues) &&
                toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=" +
                fromSpValues.contentToString() +
                ", toDpValues=" +
                toDpValues.contentToString() +
                "}"
    }
}
