package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.k_2;

/**
 * Base holding a single TextView, which TextOnlyBinding4 also uses as its root.
 */
public abstract class TextBaseBinding extends k_2 {

    public final TextView textView;

    public TextBaseBinding(Object obj, View view, TextView textView2) {
        super(view, 0, obj);
        this.textView = textView2;
    }
}
