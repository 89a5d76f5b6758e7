package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.k_2;

/**
 * Base holding one TextView, with the same shape as TextBaseBinding.
 */
public abstract class TextHolderBinding extends k_2 {

    public final TextView textView;

    public TextHolderBinding(Object obj, View view, TextView textView2) {
        super(view, 0, obj);
        this.textView = textView2;
    }
}
