/*
 * Base for list screens that hold HomeViews callbacks and an initialized flag, and that build a
 * fresh MinDelayTimer each time the view is created.
 */
package app.dashboard.views;

import android.os.Bundle;
import android.view.View;

import com.alsabex.selfcare.ui.fragment.BaseResultFragment;

public abstract class ListFragment extends BaseResultFragment {
    public HomeViews callbacks;
    public boolean initialized;
    public MinDelayTimer listHelper;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper is null until the first onViewCreated, and each later view creation replaces
        // it.
        this.listHelper = new MinDelayTimer();
    }
}
