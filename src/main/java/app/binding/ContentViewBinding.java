package app.binding;

import android.view.View;

/**
 * Base binding that keeps one content view of any View type.
 */
public abstract class ContentViewBinding extends androidx.databinding.k_2 {
    public final View contentView;

    public ContentViewBinding(final Object o, final View view, final View contentView) {
        super(view, 0, o);
        this.contentView = contentView;
    }
}
