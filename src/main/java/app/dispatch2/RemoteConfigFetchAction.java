package app.dispatch2;

import tasks.Task;
import tasks.TaskContinuation;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import component.ComponentBase.ComponentAction;

import java.util.Date;

/**
 * As a continuation, the fields are a fetch handler and the fetch start date. As an action, they
 * are a result and a title string.
 */
public final class RemoteConfigFetchAction implements ComponentAction, TaskContinuation {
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

    @Override // tasks.TaskContinuation
    public final Object then(Task task) {
        ConfigFetchHandler fetchHandler = (ConfigFetchHandler) this.fetcher;
        Date date = (Date) this.date;
        int[] intervals = ConfigFetchHandler.j;
        fetchHandler.getClass();
        // On success, the status and the given date are written together under the metadata lock,
        // which serialises this with other metadata writes.
        if (task.p()) {
            com.google.firebase.remoteconfig.internal.b metadata = fetchHandler.g;
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            Exception error = task.k();
            // A failed task that carries no exception records nothing. Throttling is recorded
            // separately from other failures.
            if (error != null) {
                if (error instanceof FirebaseRemoteConfigFetchThrottledException) {
                    fetchHandler.g.g();
                } else {
                    fetchHandler.g.f();
                }
            }
        }
        // The task is returned unchanged, so the next continuation sees the original result.
        return task;
    }
}
