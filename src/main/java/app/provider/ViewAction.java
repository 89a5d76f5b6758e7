/*
 * Task holding a View, two strings and a DialogCallback. Run casts its argument to
 * ViewActionListener and calls onItemClicked with them in constructor order.
 * ViewListenerAdapter.onItemClicked builds it to replay the same call on the registered listeners.
 */
package app.provider;

import android.view.View;

import app.selfcare.ViewActionListener;
import component.BaseRegistry;
import dialogs.DialogCallback;

public final class ViewAction implements BaseRegistry.Task {

    public final View view;

    public final String first;

    public final String second;

    public final DialogCallback callback;

    /**
     * Values are stored without checks, so nulls pass through to the listener.
     */
    public ViewAction(View view, String str, String str2, DialogCallback dialogCallback) {
        this.view = view;
        this.first = str;
        this.second = str2;
        this.callback = dialogCallback;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ViewActionListener) obj).onItemClicked(this.view, this.first, this.second, this.callback);
    }
}
