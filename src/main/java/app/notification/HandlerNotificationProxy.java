/*
 * Proxy that forwards each NotificationHandler call to a PendingNotificationManager, sending the
 * show, queue, cancel, clear and change-notification calls through the inherited post with the
 * main-thread Handler given to ComponentProxy. setSuppressed, setForeground and
 * getPendingNotifications skip posting and reach the delegate at once on the caller's thread.
 */
package app.notification;

import android.os.Bundle;
import android.os.Handler;

import app.notification.model.NotificationItem;
import component.ComponentProxy;
import notifier.NotificationHandler;

import java.util.List;

public final class HandlerNotificationProxy extends ComponentProxy implements NotificationHandler {
	/**
	 * The same object as the component passed to the superclass, kept typed as NotificationHandler
	 * for the direct calls.
	 */
	public final NotificationHandler delegate;

	/**
	 * Creates a new proxy for the provided component.
	 *
	 * @param mainThread handler to use for posting to the main thread
	 * @param component  component to delegate to
	 */
	public HandlerNotificationProxy(Handler mainThread, PendingNotificationManager component) {
		super(component, mainThread);
		this.delegate = component;
	}

	@Override
	public void showNotification(final NotificationItem item, final Runnable completionListener) {
		post(new Runnable() {
			@Override
			public void run() {
				delegate.showNotification(item, completionListener);
			}
		});
	}
	@Override
	public void cancelAll() {
		post(new Runnable() {
			@Override
			public void run() {
				delegate.cancelAll();
			}
		});
	}

	@Override
	public void setSuppressed(final boolean suppressed) {
		// Written at once on the calling thread, not posted.
		delegate.setSuppressed(suppressed);
	}

	@Override
	public void enqueue(final NotificationItem notificationItem, final boolean delayed) {
		post(new Runnable() {
			@Override
			public void run() {
				delegate.enqueue(notificationItem, delayed);
			}
		});
	}

	@Override
	public List<NotificationItem> getPendingNotifications() {
		// Returns the delegate's own list, not a copy, read on the caller's thread.
		return delegate.getPendingNotifications();
	}

	@Override
	public void clearAll() {
		post(new Runnable() {
			@Override
			public void run() {
				delegate.clearAll();
			}
		});
	}

	@Override
	public void showGenericNotification(final String title, final String text, final boolean isPasswordChanged, final Bundle bundle, final int tag) {
		post(new Runnable() {
			@Override
			public void run() {
				delegate.showGenericNotification(title, text, isPasswordChanged, bundle, tag);
			}
		});
	}

	@Override
	public void notifyItemsChanged() {
		post(new Runnable() {
			@Override
			public void run() {
				delegate.notifyItemsChanged();
			}
		});
	}

	@Override
	public void setForeground(final boolean foreground) {
		// Like setSuppressed, applied directly rather than posted.
		delegate.setForeground(foreground);
	}
}
