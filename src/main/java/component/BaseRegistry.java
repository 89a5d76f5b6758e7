package component;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps listeners in a map from each listener to the handler its calls run on. The maps are never
 * changed in place: adding or removing returns a new map, so a dispatch in progress keeps the
 * listeners it started with.
 */
public abstract class BaseRegistry {

    /** One listener call, replayed on each registered listener. */
    public interface Task {
        void run(Object listener);
    }

    /**
     * Returns a copy of the map with the listener added; its calls are posted to the handler, or
     * run on the dispatching thread when the handler is null.
     */
    public static HashMap addToMap(Object listener, Handler handler, HashMap listeners) {
        HashMap copy = new HashMap(listeners);
        copy.put(listener, handler);
        return copy;
    }

    /** Returns a copy of the map without the listener. */
    public static HashMap removeFromMap(HashMap listeners, Object listener) {
        HashMap copy = new HashMap(listeners);
        copy.remove(listener);
        return copy;
    }

    /** Runs the task on every listener of the map, each on its own handler. */
    public static void dispatch(HashMap listeners, final Task task) {
        for (Object o : listeners.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            final Object listener = entry.getKey();
            Handler handler = (Handler) entry.getValue();
            if (handler == null) {
                task.run(listener);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.run(listener);
                    }
                });
            }
        }
    }
}
