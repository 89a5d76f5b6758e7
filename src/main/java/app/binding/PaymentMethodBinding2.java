/*
 * Abstract base holding the views of a top-up status layout: a pay button, a PaymentMethodView, a
 * Group, an icon and four text views for title, subtitle, amount and footer. It observes no
 * fields, passing 0 to the superclass. inflate() obtains a concrete binding for
 * fragment_sphere_topup_status through DataBindingUtil.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;

public abstract class PaymentMethodBinding2 extends androidx.databinding.ViewDataBinding
{
    public static final int NO_ID = 0;
    public final Button payButton;
    public final PaymentMethodView paymentMethod;
    /**
     * A ConstraintLayout Group, which applies visibility to every view it references at once; it
     * arrives through the constructor parameter named group.
     */
    public final Group grpPayment;
    public final ImageView icon;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView amountView;
    public final TextView footerView;
    
    public PaymentMethodBinding2(final Object o, final View view, final Button payButton, final PaymentMethodView paymentMethod, final Group group, final ImageView icon, final TextView titleView, final TextView subtitleView, final TextView amountView, final TextView footerView) {
        super(o, view, 0);
        this.payButton = payButton;
        this.paymentMethod = paymentMethod;
        this.grpPayment = group;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.amountView = amountView;
        this.footerView = footerView;
    }

    /**
     * Inflates layout/fragment_sphere_topup_status through the data-binding mapper, which builds this class for it.
     */
    public static PaymentMethodBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_sphere_topup_status, parent, attachToParent);
    }
}
