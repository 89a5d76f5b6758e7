package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.k_2;

/**
 * Base holding a LinearLayout and one TextView, assigned in the order the constructor receives
 * them.
 */
public abstract class LinearTextBaseBinding extends k_2 {

    public final LinearLayout linearLayout;

    public final TextView textView;

    public LinearTextBaseBinding(Object obj, View view, LinearLayout linearLayout2, TextView textView2) {
        super(view, 0, obj);
        this.linearLayout = linearLayout2;
        this.textView = textView2;
    }
}
