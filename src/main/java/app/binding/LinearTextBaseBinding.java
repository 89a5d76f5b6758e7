/*
 * Abstract binding base keeping a LinearLayout and a TextView, with no observed local fields.
 * FaqTextBinding passes slot 0 as the layout and slot 1 as the text.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LinearTextBaseBinding extends ViewDataBinding {

    public final LinearLayout linearLayout;

    public final TextView textView;

    public LinearTextBaseBinding(Object obj, View view, LinearLayout linearLayout2, TextView textView2) {
        super(obj, view, 0);
        this.linearLayout = linearLayout2;
        this.textView = textView2;
    }
}
