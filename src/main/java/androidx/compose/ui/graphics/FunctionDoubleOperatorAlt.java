package androidx.compose.ui.graphics;

import j$.util.function.DoubleUnaryOperator;

public final class FunctionDoubleOperatorAlt implements DoubleUnaryOperator {
    public final d10.l_2 function;

    public FunctionDoubleOperatorAlt(d10.l_2 function1) {
        this.function = function1;
    }

    @Override // j$.util.function.DoubleUnaryOperator
    public final double applyAsDouble(double value) {
        // Same body as FunctionDoubleOperator. A null or non-Number result throws here.
        return ((Number) this.function.invoke(Double.valueOf(value))).doubleValue();
    }
}
