package app.callback;

import android.os.Bundle;

public final class NavigationTarget {

    public final String route;
    /**
     * May be null; the shorter constructors pass null.
     */
    public final Bundle extras;
    public final boolean clearBackStack;
    public final int[] tabIds;
    /**
     * If no value is defined request code is set to 0
     */
    public final int requestCode;

    public NavigationTarget(final String route, final int... tabIds) {
        this(route, null, 0, false, tabIds);
    }

    public NavigationTarget(final String route, final Bundle extras, final int... tabIds) {
        this(route, extras, 0, false, tabIds);
    }

    public NavigationTarget(final int... tabIds) {
        // Tabs-only target: fixed fragment route, no extras, request code 0 and back stack
        // cleared.
        this("com.alsabex.selfcare.ui.fragment.o2", null, 0, true, tabIds);
    }

    /**
     * Two plain int arguments resolve to the varargs tabs-only constructor; only an explicit int[]
     * first argument selects this one.
     */
    public NavigationTarget(final int[] tabIds, final int requestCode) {
        this("com.alsabex.selfcare.ui.fragment.o2", null, requestCode, true, tabIds);
    }

    /**
     * NavigationTarget navigation model.
     *
     * @param route           Route of the target
     * @param extras          Optional additional parameters
     * @param clearBackStack  Flag to allow BackStack to be cleared
     * @param tabIds          The tab asset which to launch the target from (if applicable)
     */
    public NavigationTarget(final String route, final Bundle extras, final boolean clearBackStack, final int... tabIds) {
        this(route, extras, 0, clearBackStack, tabIds);
    }

    /**
     * NavigationTarget navigation model.
     *
     * @param route           Route of the target
     * @param extras          Optional additional parameters
     * @param requestCode     Request code to be added to the Intent for the target class to be started
     * @param clearBackStack  Flag to allow BackStack to be cleared
     * @param tabIds          The tab asset which to launch the target from (if applicable)
     */
    public NavigationTarget(
            final String route,
            final Bundle extras,
            final int requestCode,
            final boolean clearBackStack,
            final int... tabIds) {
        super();
        this.route = route;
        this.extras = extras;
        this.clearBackStack = clearBackStack;
        // Stored as passed, not copied. A varargs call with no ids gives an empty array, not null.
        this.tabIds = tabIds;
        this.requestCode = requestCode;
    }
}
