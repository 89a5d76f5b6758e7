/*
 * Callback created by FabTranslateCallback and handed to the button's m method. Its b override
 * reads the linked bar and the static BottomAppBar.J0.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabRestoreCallback extends FloatingActionButton.a_2 {
    public final FabTranslateCallback translateCallback;

    public FabRestoreCallback(FabTranslateCallback translateCallback) {
        this.translateCallback = translateCallback;
    }

    @Override
    public final void b() {
        BottomAppBar bar = this.translateCallback.bar;
        int i = BottomAppBar.J0;
    }
}
