// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.core.mvp.presenter;

/** A screen's presenter; the view is attached while the screen is shown. */
public abstract class Presenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onStop();
}
