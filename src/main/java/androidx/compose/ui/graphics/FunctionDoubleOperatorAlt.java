/*
 * Adapts a Kotlin one-argument function to DoubleUnaryOperator, doing exactly what
 * FunctionDoubleOperator does under a separate class.
 */
package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

public final class FunctionDoubleOperatorAlt implements DoubleUnaryOperator {
    public final kotlin.jvm.functions.Function1 function;

    public FunctionDoubleOperatorAlt(kotlin.jvm.functions.Function1 function1) {
        this.function = function1;
    }

    @Override // java.util.function.DoubleUnaryOperator
    public final double applyAsDouble(double value) {
        // The function receives a boxed Double and must return a non-null Number, or the cast or
        // unboxing throws.
        return ((Number) this.function.invoke(Double.valueOf(value))).doubleValue();
    }
}
