/*
 * Adapts a Kotlin one-argument function to DoubleUnaryOperator so it can be passed wherever the
 * platform expects a double-to-double operator.
 */
package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

public final class FunctionDoubleOperator implements DoubleUnaryOperator {
    public final kotlin.jvm.functions.Function1 function;

    public FunctionDoubleOperator(kotlin.jvm.functions.Function1 function1) {
        this.function = function1;
    }

    @Override // java.util.function.DoubleUnaryOperator
    public final double applyAsDouble(double value) {
        // Boxes the input, calls the function and unboxes; a non-Number result throws
        // ClassCastException, a null result NullPointerException.
        return ((Number) this.function.invoke(Double.valueOf(value))).doubleValue();
    }
}
