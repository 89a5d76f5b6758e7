package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.view.SphereByteViewModel;

/**
 * Base of the card-unlock success layout: its one button and the view model variable (id 10).
 */
public abstract class ButtonBinding extends ViewDataBinding {
    @NonNull
    public final Button button;
    @Nullable
    protected SphereByteViewModel mViewModel;

    public ButtonBinding(View root, Button button, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.button = button;
    }

    public abstract void setInterface();

    /**
     * Hands the view model to the binding through its variable id, as the layout declares it.
     */
    public void setViewModel(@Nullable SphereByteViewModel viewModel) {
        mViewModel = viewModel;
        setVariable(10, viewModel);
    }

    @Nullable
    public SphereByteViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ButtonBinding bind(@NonNull View view) {
        return (ButtonBinding) DataBindingUtil.bind(view);
    }
}
