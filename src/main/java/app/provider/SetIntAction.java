/*
 * Task holding one int. Run casts its argument to StateListener and passes the int to
 * onCodeChanged.
 */
package app.provider;

import app.selfcare.StateListener;
import component.BaseRegistry;

public final class SetIntAction implements BaseRegistry.Task {

    public final int code;

    public SetIntAction(int i) {
        this.code = i;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((StateListener) obj).onCodeChanged(this.code);
    }
}
