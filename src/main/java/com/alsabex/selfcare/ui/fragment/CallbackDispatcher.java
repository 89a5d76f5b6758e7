/*
 * One adapter class serving three unrelated callback roles: retry, toolbar menu click and task
 * continuation. Each role casts the stored target to the type it needs. An instance therefore
 * works only in the role that matches what it was built with, and any other call throws
 * ClassCastException.
 */
package com.alsabex.selfcare.ui.fragment;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.Task;

import app.dashboard.views.HomeViews;

public final class CallbackDispatcher implements HomeViews.RetryCallback, Toolbar.OnMenuItemClickListener,
        com.google.android.gms.tasks.Continuation {
    public final Object target;

    public CallbackDispatcher(Object callback) {
        target = callback;
    }

    @Override
    public void onRetry() {
        // A retry re-runs the credit card fetch on the warning fragment.
        UpdateCreditCardWarningFragment fragment = (UpdateCreditCardWarningFragment) target;
        fragment.fetchCreditCardInfo();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Toolbar menu clicks go to the outer fragment's onOptionsItemSelected, so they follow the
        // same handling as options menu items.
        BaseFragment.ToolbarHolder callback = (BaseFragment.ToolbarHolder) target;
        return callback.getOuter().onOptionsItemSelected(item);
    }

    @Override
    public Object then(Task instance) {
        com.google.android.gms.tasks.TaskCompletionSource callback = (com.google.android.gms.tasks.TaskCompletionSource) target;

        // Copies the finished task's outcome into the completion source: the result on success,
        // the exception otherwise. A task that neither succeeded nor carries an exception, such as
        // a cancelled one, leaves the source untouched, and the return value is always null.
        if (instance.isSuccessful()) {
            callback.setResult(instance.getResult());
        }
        else if (instance.getException() != null) {
            callback.setException(instance.getException());
        }
        return null;
    }
}
