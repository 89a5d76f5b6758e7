package app.checkable;

import preferences.CheckStore;
import checkable.CheckableContract;

/**
 * Class wrapping CheckStore delegate to Checkable interface
 */
public final class CheckableWrapper implements CheckableContract.Checkable {

    /**
     * All checked state lives in the store and this wrapper keeps none, so anything else holding
     * the same CheckStore sees the same flag.
     */
    public final CheckStore delegate;

    /**
     * Class constructor
     *
     * @param delegate CheckStore instance
     */
    public CheckableWrapper(CheckStore delegate) {
        this.delegate = delegate;
    }

    /**
     * Computes isEnabled method
     *
     * @return always <b>false</b>
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * Passes the checked state to the delegate
     *
     * @param checked checked flag
     * @param anim    animation flag, ignored
     */
    @Override
    public void onCheckedChanged(boolean checked, boolean anim) {
        delegate.set(checked);
    }

    /**
     * Computes isChecked method
     *
     * @return checked state
     */
    @Override
    public boolean isChecked() {
        return delegate.get();
    }
}
