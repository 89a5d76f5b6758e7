/*
 * Base binding for the fragment_sphere_topup layout. It holds the payment label, the amount input,
 * top-up and later buttons, and the payment-method card. A subclass passes these views into the
 * constructor, and the static inflate method returns that subclass through DataBindingUtil.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;
import com.alsabex.selfcare.v2.widgets.PrefixedEditText;

import androidx.databinding.ViewDataBinding;

public abstract class PaymentMethodBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS;

    @NonNull
    public final TextView tVPaymentLabel;
    @NonNull
    public final PrefixedEditText etAmount;
    @NonNull
    public final Button btnTopup;
    @NonNull
    public final Button btnLater;
    @NonNull
    public final PaymentMethodView cPaymentCard;

    static {
        // DEFAULT_FLAGS is set once in the static block to 0.
        DEFAULT_FLAGS = 0;
    }

    /**
     * Constructor order is cancel, submit, method view, amount, summary (the views' ids in
     * alphabetical order), unlike the field order above.
     */
    public PaymentMethodBinding(Object bindingComponent, View root, Button cancelButton, Button submitButton, PaymentMethodView paymentMethodView, PrefixedEditText amountInput, TextView summaryText) {
        // The 0 means no observed fields are registered.
        super(bindingComponent, root, 0);
        // The submit button becomes btnTopup and the cancel button btnLater, so the caller must
        // keep the cancel, submit order of the parameters.
        this.btnTopup = submitButton;
        this.btnLater = cancelButton;
        this.cPaymentCard = paymentMethodView;
        this.etAmount = amountInput;
        this.tVPaymentLabel = summaryText;
    }

    /**
     * Inflates layout/fragment_sphere_topup through the data-binding mapper, which builds this class for it.
     */
    public static PaymentMethodBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the root is returned unattached and parent only supplies
        // layout parameters.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_sphere_topup, parent, attachToParent);
    }

}
