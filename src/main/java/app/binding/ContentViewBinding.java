/*
 * Abstract data-binding base that keeps one content view from its subclass and observes no fields,
 * as the zero count passed up shows.
 */
package app.binding;

import android.view.View;

public abstract class ContentViewBinding extends androidx.databinding.ViewDataBinding {
    public final View contentView;

    public ContentViewBinding(final Object o, final View view, final View contentView) {
        super(o, view, 0);
        this.contentView = contentView;
    }
}
