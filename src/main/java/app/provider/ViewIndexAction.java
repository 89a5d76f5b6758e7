/*
 * Task holding an int index, a View, two strings and a DialogCallback. Run casts its argument to
 * ViewActionListener and calls onItemAction with them in constructor order.
 * ViewListenerAdapter.onItemAction builds it to replay that call on the registered listeners.
 */
package app.provider;

import android.view.View;

import app.selfcare.ViewActionListener;
import component.BaseRegistry;
import dialogs.DialogCallback;

public final class ViewIndexAction implements BaseRegistry.Task {

    public final int index;

    public final View view;

    public final String first;

    public final String second;

    public final DialogCallback callback;

    /**
     * The index is stored as given, with no range check.
     */
    public ViewIndexAction(int i, View view, String str, String str2, DialogCallback dialogCallback) {
        this.index = i;
        this.view = view;
        this.first = str;
        this.second = str2;
        this.callback = dialogCallback;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ViewActionListener) obj).onItemAction(this.index, this.view, this.first, this.second, this.callback);
    }
}
