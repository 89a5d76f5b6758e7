/*
 * When a receives the button, this callback moves the button horizontally to the offset the bar's
 * y returns for the stored index. It then calls the button's m with a FabRestoreCallback linked
 * back to this callback.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslateCallback extends FloatingActionButton.a_2 {
    public final BottomAppBar bar;
    public final int index;

    public FabTranslateCallback(BottomAppBar bar, int index) {
        this.bar = bar;
        this.index = index;
    }

    @Override
    public final void a(FloatingActionButton floatingActionButton) {
        floatingActionButton.setTranslationX(this.bar.y(this.index));
        floatingActionButton.m(new FabRestoreCallback(this), true);
    }
}
