/*
 * Holds the views of a transaction row (an icon and five text views) plus a transaction field.
 * Subclasses implement bindTransaction to accept a Transaction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.service.model.Transaction;

public abstract class TransactionItemBinding extends ViewDataBinding {
    public static final int dataBindingId = 0;
    public final TextView amountText;
    public final TextView dateText;
    public final ImageView iconImage;
    public final TextView referenceText;
    public final TextView statusText;
    public final TextView titleText;
    /**
     * The constructor does not set this field, so it is null until a subclass assigns it.
     */
    public Transaction transaction;

    public TransactionItemBinding(Object _bindingComponent, View _root, ImageView iconImage2, TextView titleText2, TextView amountText2, TextView dateText2, TextView statusText2, TextView referenceText2) {
        super(_bindingComponent, _root, 0);
        this.iconImage = iconImage2;
        this.titleText = titleText2;
        this.amountText = amountText2;
        this.dateText = dateText2;
        this.statusText = statusText2;
        this.referenceText = referenceText2;
    }

    /**
     * Each concrete subclass defines how a Transaction reaches the row.
     */
    public abstract void bindTransaction(Transaction transaction);
}
