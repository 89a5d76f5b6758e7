package androidx.compose.ui.graphics;

import j$.util.function.DoubleUnaryOperator;

public final class FunctionDoubleOperator implements DoubleUnaryOperator {
    public final d10.l_2 function;

    public FunctionDoubleOperator(d10.l_2 function1) {
        this.function = function1;
    }

    @Override // j$.util.function.DoubleUnaryOperator
    public final double applyAsDouble(double value) {
        // Throws unless the function returns a non-null Number.
        return ((Number) this.function.invoke(Double.valueOf(value))).doubleValue();
    }
}
