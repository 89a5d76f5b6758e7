package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.k_2;

public abstract class ToolbarBinding extends k_2 {

    public final TextView subtitleView;

    public final TextView titleView;

    public final Toolbar toolbar;

    /**
     * Title and subtitle are both TextViews, so the title must come first, right after the
     * toolbar.
     */
    public ToolbarBinding(Object obj, View view, Toolbar toolbar2, TextView textView, TextView textView2) {
        super(view, 0, obj);
        this.toolbar = toolbar2;
        this.titleView = textView;
        this.subtitleView = textView2;
    }
}
