/*
 * As a queued action, deliver passes an ApiResult and a title string to showTitle. As a task
 * continuation, then records in the fetch handler's metadata how a remote config fetch ended:
 * success at the given date, throttled, or failed. It returns the task itself, so later steps see
 * the original result. The metadata calls go through updateMetadata.
 */
package app.dispatch2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import component.ComponentBase.ComponentAction;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

public final class RemoteConfigFetchAction implements ComponentAction, Continuation {
    public final Object fetcher;
    public final Object date;

    public RemoteConfigFetchAction(Object obj, Object obj2) {
        this.fetcher = obj;
        this.date = obj2;
    }

    @Override // component.ComponentBase.ComponentAction
    public final void deliver(Object obj) {
        ApiResult apiResult = (ApiResult) this.fetcher;
        String str = (String) this.date;
        ((DashboardCallbacks) obj).showTitle(apiResult, str);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        ConfigFetchHandler fetchHandler = (ConfigFetchHandler) this.fetcher;
        Date date = (Date) this.date;
        // Throws NullPointerException on a null handler before the task is inspected.
        fetchHandler.getClass();
        if (task.isSuccessful()) {
            updateMetadata(fetchHandler, "updateLastFetchAsSuccessfulAt", date);
        } else {
            Exception error = task.getException();
            // A failed task without an exception records nothing.
            if (error != null) {
                if (error instanceof FirebaseRemoteConfigFetchThrottledException) {
                    updateMetadata(fetchHandler, "updateLastFetchAsThrottled");
                } else {
                    updateMetadata(fetchHandler, "updateLastFetchAsFailed");
                }
            }
        }
        return task;
    }

    /**
     * Calls one of the handler's metadata updates. The handler keeps its metadata client private
     * and the client keeps these updates package-private, so both are reached by reflection.
     */
    private static void updateMetadata(ConfigFetchHandler fetchHandler, String update, Object... args) {
        try {
            Field field = ConfigFetchHandler.class.getDeclaredField("frcMetadata");
            field.setAccessible(true);
            ConfigMetadataClient metadata = (ConfigMetadataClient) field.get(fetchHandler);
            // Zero extra arguments select the no-argument update and any other count selects the
            // one taking a Date, so the success update passes exactly its date.
            Method method = args.length == 0
                    ? ConfigMetadataClient.class.getDeclaredMethod(update)
                    : ConfigMetadataClient.class.getDeclaredMethod(update, Date.class);
            method.setAccessible(true);
            method.invoke(metadata, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
