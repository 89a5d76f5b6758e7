/*
 * Registry of ViewActionListener entries, each added with its Handler through the inherited
 * addToMap and removed with removeFromMap. It also owns an adapter that itself implements
 * ViewActionListener and relays each call to the current entries.
 */
package app.provider;

import android.os.Handler;

import app.selfcare.ViewActionListener;
import component.BaseRegistry;

import java.util.HashMap;

public final class ViewListenerRegistry extends BaseRegistry {

    public HashMap listeners = new HashMap();

    /**
     * Built while the fields are initialized. The adapter only stores this registry and reads its
     * listeners field on each call.
     */
    public final ViewListenerAdapter adapter = new ViewListenerAdapter(this);

    public final void register(ViewActionListener viewActionListener, Handler handler) {
        this.listeners = addToMap(viewActionListener, handler, this.listeners);
    }

    public final void unregister(ViewActionListener viewActionListener) {
        this.listeners = removeFromMap(this.listeners, viewActionListener);
    }
}
