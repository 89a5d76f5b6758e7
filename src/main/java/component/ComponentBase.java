package component;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps listener groups as maps from each listener to the handler its calls run on, and delivers
 * queued actions to every listener of a group. Registering returns a new map, so an action being
 * delivered keeps the listeners it started with.
 */
public abstract class ComponentBase {

    /** One listener call, delivered to each listener of a group. */
    public interface ComponentAction {
        void deliver(Object listener);
    }

    /**
     * Returns a copy of the map with the listener added; its actions are posted to the handler, or
     * delivered on the calling thread when the handler is null.
     */
    public static HashMap withHandler(Object listener, Handler handler, HashMap listeners) {
        HashMap copy = new HashMap(listeners);
        copy.put(listener, handler);
        return copy;
    }

    /** Delivers the action to every listener of the map, each on its own handler. */
    public static void enqueue(HashMap listeners, final ComponentAction action) {
        for (Object o : listeners.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            final Object listener = entry.getKey();
            Handler handler = (Handler) entry.getValue();
            if (handler == null) {
                action.deliver(listener);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        action.deliver(listener);
                    }
                });
            }
        }
    }
}
