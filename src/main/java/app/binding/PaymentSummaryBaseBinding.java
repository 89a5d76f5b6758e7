/*
 * Abstract binding base for a payment summary layout that holds five resolved views: a
 * relative-layout container, a constraint content area, a title, an action button and a message. A
 * subclass supplies them in that order, and the constructor stores each in a final field. Zero
 * tracked local fields means no observable data drives rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PaymentSummaryBaseBinding extends ViewDataBinding {

    public static final int NO_FLAGS = 0;
    public final RelativeLayout container;
    public final ConstraintLayout content;
    public final TextView titleView;
    public final Button actionButton;
    public final TextView messageView;


    public PaymentSummaryBaseBinding(Object _bindingComponent, View _root,
            RelativeLayout container, ConstraintLayout content,
            TextView titleView, Button actionButton, TextView messageView) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.content = content;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.messageView = messageView;
    }

}
