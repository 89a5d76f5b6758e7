/*
 * Abstract base that stores a single view as root. Its two constructors differ only in accepting a
 * RelativeLayout or an AppCompatEditText, and the argument's static type picks one.
 */
package app.binding;

import android.view.View;

public abstract class SingleViewBinding extends androidx.databinding.ViewDataBinding {

    public final View root;

    public SingleViewBinding(Object _bindingComponent, View _root, android.widget.RelativeLayout root) {
        super(_bindingComponent, _root, 0);
        this.root = root;
    }

    public SingleViewBinding(Object _bindingComponent, View _root, androidx.appcompat.widget.AppCompatEditText root) {
        super(_bindingComponent, _root, 0);
        this.root = root;
    }
}
