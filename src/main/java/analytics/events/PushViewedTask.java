/*
 * A Runnable that logs a verbose message under the account id and then pushes the
 * push-notification-viewed event group for the stored context through the holder.
 */
package analytics.events;

import android.content.Context;

import com.clevertap.android.sdk.events.EventGroup;

public final class PushViewedTask implements Runnable
{
    public final ClickTagHolder holder;
    public final Context context;

    public PushViewedTask(ClickTagHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void run() {
        final ClickTagHolder holder = this.holder;
        final com.clevertap.android.sdk.Logger logger = holder.config.getLogger();
        final String accountId = holder.config.getAccountId();
        // Throws NullPointerException here if the config returns a null logger, before anything is
        // logged.
        logger.getClass();
        logger.verbose(accountId, "Pushing Notification Viewed event onto queue flush async");
        holder.pushEvent(this.context, EventGroup.PUSH_NOTIFICATION_VIEWED);
    }
}
