/*
 * Publishes the notification list and its unread count as LiveData. Two sources feed them: a
 * database stream started at construction and remote syncs run on demand. Both sources recompute
 * the unread count from the full list before publishing the list, and both deliver on the main
 * thread. syncState is Loading while a sync runs and a Failure value once it ends; its error field
 * is set only when the sync failed.
 */
package com.alsabex.selfcare.discover.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.data.model.notification.NotificationModel2
import com.alsabex.selfcare.v2.notif.data.NotificationRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger2

class NotificationViewModel(private val repository: NotificationRepository) : ViewModel() {
    private val disposables = CompositeDisposable()

    val notifications = MutableLiveData<List<NotificationModel2>>()
    val unreadCount = MutableLiveData<Int>()
    val syncState = MutableLiveData<SyncState>()

    sealed class SyncState {
        class Failure(val error: Throwable? = null) : SyncState()
        object Loading : SyncState()
    }

    init {
        val localStore = repository.localStore
        Logger2.logD("Getting notifications from db")
        // Each emission updates the unread count first and then the list.
        val observer = localStore.notificationDao
            .getAllNotifications()
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    countUnread(it)
                    notifications.mutate(it)
                },
                { Logger2.logErrorMessage(it.message) }
            )
        disposables.add(observer)
    }

    fun markAllNotificationsAsRead() {
        val observer = repository
            .markAllAsRead()
            .subscribe(
                {
                    // do nothing
                },
                { Logger2.logErrorMessage(it.message) }
            )
        disposables.add(observer)
    }

    /**
     * Casts to MutableLiveData, so it throws on a LiveData that is not mutable; every field here
     * is mutable.
     */
    fun <T> LiveData<T>.mutate(value: T) {
        (this as MutableLiveData<T>).value = value
    }

    fun syncNotifications() {
        syncState.mutate(SyncState.Loading)
        val observer = repository
            .syncRemote()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    countUnread(it)
                    // An empty remote list keeps the current notifications on screen, though the
                    // unread count above is already set to 0 for it.
                    if (it.isNotEmpty()) {
                        notifications.mutate(it)
                    }
                    // A completed sync also ends in Failure, with error left null; observers can
                    // tell it from a failed sync only by that field.
                    syncState.mutate(SyncState.Failure())
                },
                {
                    syncState.mutate(SyncState.Failure(error = it))
                }
            )
        disposables.add(observer)
    }

    private fun countUnread(list: List<NotificationModel2>) {
        // Counts items whose isRead is false: 5 items with 2 read gives 3.
        unreadCount.mutate(list.count { !it.isRead })
    }

    override fun onCleared() {
        disposables.clear()
    }
}
