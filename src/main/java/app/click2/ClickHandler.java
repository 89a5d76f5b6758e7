/*
 * Turns a View click into a no-argument callback: each onClick calls performAction on the callback
 * given at construction, whichever view was clicked.
 */
package app.click2;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final ClickCallback listener;

    public interface ClickCallback {
        void performAction();
    }
    public ClickHandler(ClickCallback clickCallback) {
        this.listener = clickCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.listener.performAction();
    }
}
