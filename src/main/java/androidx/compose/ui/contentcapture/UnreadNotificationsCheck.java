package androidx.compose.ui.contentcapture;

import com.alsabex.selfcare.ui.activity.BaseFragmentActivity;

public final class UnreadNotificationsCheck implements Runnable {
    private final int kind;
    private final Object target;

    public UnreadNotificationsCheck(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 2 runs on a screen activity after a notification it could not read: the activity syncs
     * its notifications again, so the unread badge shows what arrived.
     */
    @Override
    public void run() {
        if (kind == 2) {
            ((BaseFragmentActivity) target).checkForUnreadNotifications();
        }
    }
}
