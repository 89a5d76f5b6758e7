/*
 * Stateless task whose run casts its argument to ViewActionListener and calls onCancel.
 */
package app.provider;

import app.selfcare.ViewActionListener;
import component.BaseRegistry;

public final class HideAction implements BaseRegistry.Task {
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ViewActionListener) obj).onCancel();
    }
}
