package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of PaymentFooterBinding: the views it hands up, in the order its constructor passes them.
 */
public abstract class PaymentFooterBaseBinding extends ViewDataBinding {
    public final Button addCreditCard;
    public final Button cvs;
    public final TextView footerText;
    public final Button payNow;
    public final TextView summaryText;

    public PaymentFooterBaseBinding(Object bindingComponent, View root, Button addCreditCard, Button cvs, TextView footerText, Button payNow, TextView summaryText) {
        super(bindingComponent, root, 0);
        this.addCreditCard = addCreditCard;
        this.cvs = cvs;
        this.footerText = footerText;
        this.payNow = payNow;
        this.summaryText = summaryText;
    }
}
