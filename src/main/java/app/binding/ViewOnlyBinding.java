/*
 * Abstract binding base that keeps only a root view and watches no observable fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewOnlyBinding extends ViewDataBinding {

    public ViewOnlyBinding(View _root, Object _component) {
        super(_component, _root, 0);
    }

}
