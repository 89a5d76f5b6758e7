/*
 * Stateless task whose run casts its argument to ViewActionListener and calls onRefresh2.
 */
package app.provider;

import app.selfcare.ViewActionListener;
import component.BaseRegistry;

public final class ShowAction implements BaseRegistry.Task {
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ViewActionListener) obj).onRefresh2();
    }
}
