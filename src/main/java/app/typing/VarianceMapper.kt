/*
 * Maps each of the three Variance constants one-to-one onto TypeVariance, and since the exhaustive
 * when has no else branch, a new Variance constant would stop this from compiling.
 */
package app.typing

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

object VarianceMapper {
    @JvmStatic
    fun toTypeVariance(variance: Variance): TypeVariance = when (variance) {
        Variance.INVARIANT -> TypeVariance.INV
        Variance.IN_VARIANCE -> TypeVariance.IN
        Variance.OUT_VARIANCE -> TypeVariance.OUT
    }
}
