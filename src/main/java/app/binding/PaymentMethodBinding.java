package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;
import com.alsabex.selfcare.v2.widgets.PrefixedEditText;

import androidx.databinding.ViewDataBinding;

/**
 * Holds five payment views with no expressions and no observed fields.
 */
public abstract class PaymentMethodBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS;

    @NonNull
    public final TextView summaryText;
    @NonNull
    public final PrefixedEditText amountInput;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final PaymentMethodView paymentMethodView;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Constructor order is submit, cancel, method view, amount, summary, unlike the field order
     * above.
     */
    public PaymentMethodBinding(Object bindingComponent, View root, Button submitButton, Button cancelButton, PaymentMethodView paymentMethodView, PrefixedEditText amountInput, TextView summaryText) {
        super(bindingComponent, root, 0);
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.paymentMethodView = paymentMethodView;
        this.amountInput = amountInput;
        this.summaryText = summaryText;
    }

}
