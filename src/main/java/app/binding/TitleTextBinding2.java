package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of SettingsTitleBinding: the views it hands up, in the order its constructor passes them.
 */
public abstract class TitleTextBinding2 extends ViewDataBinding {
    public final TextView settingsTitle;

    public TitleTextBinding2(Object bindingComponent, View root, TextView settingsTitle) {
        super(bindingComponent, root, 0);
        this.settingsTitle = settingsTitle;
    }
}
