/*
 * Registry with two listener maps. One holds ProfileCallback entries registered with a Handler;
 * the other holds ItemListener entries added with a null handler. Both maps are changed only
 * through the inherited addToMap and removeFromMap helpers.
 */
package app.provider;

import android.os.Handler;

import app.selfcare.ItemListener;
import app.selfcare.ProfileCallback;
import com.alsabex.selfcare.core.controller.HandlerFactory;
import component.BaseRegistry;

import java.util.HashMap;

public final class HandlerListenerRegistry extends BaseRegistry {

    public HashMap listeners;

    public HashMap handlerListeners;

    public HandlerListenerRegistry() {
        HandlerFactory.getHandler(HandlerFactory.Type.COMMON);
        this.listeners = new HashMap();
        this.handlerListeners = new HashMap();
    }

    public final void registerWithHandler(ProfileCallback profileCallback, Handler handler) {
        // The field is replaced with whatever map addToMap returns, so code reading
        // handlerListeners should read the field again after registering.
        this.handlerListeners = addToMap(profileCallback, handler, this.handlerListeners);
    }

    public final void addListener(ItemListener itemListener) {
        // ItemListener entries are passed to addToMap with a null Handler.
        this.listeners = addToMap(itemListener, null, this.listeners);
    }

    public final void removeListener(ItemListener itemListener) {
        // Only the listeners map is changed here; handlerListeners is left untouched.
        this.listeners = removeFromMap(this.listeners, itemListener);
    }
}
