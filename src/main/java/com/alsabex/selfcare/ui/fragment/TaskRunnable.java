/*
 * Runnable whose behavior is chosen by type. Type 0 passes the argument, a DashboardDataModel, to
 * the fragment of the DashboardDataCallback target. Any other type runs the target as a Runnable,
 * and when it throws an Exception, reports it to the executor held by the DefaultErrorHandler
 * argument before rethrowing.
 */
package com.alsabex.selfcare.ui.fragment;

import com.alsabex.selfcare.data.model.DashboardDataModel;

import tasks.TaskExecutor;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int type;

    public TaskRunnable(int i, Object obj, Object obj2) {
        type = i;
        target = obj;
        argument = obj2;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
            ((DashboardFragment2.DashboardDataCallback) target).getFragment().onDashboardDataReceived2((DashboardDataModel) argument);
                return;
            default: {
                Runnable runnable = (Runnable) target;
                TaskExecutor.ErrorHandler errorHandler = (TaskExecutor.ErrorHandler) argument;
                // Report the failure to the owning executor, then rethrow it
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((TaskExecutor.DefaultErrorHandler) errorHandler).executor.onTaskFailed(e);
                    // Throwables that are not Exceptions, such as Errors, skip the handler and
                    // propagate directly.
                    throw e;
                }
            }
        }
    }
}
