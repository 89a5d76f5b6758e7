/*
 * Keeps the local notification table in step with the server. syncRemote pulls the full history
 * and stores only entries newer than a saved anchor, then reports whether anything was added.
 * markAllAsRead updates the table first and tells the server only when rows changed. Both methods
 * reach the DAO through the local store and the API through the remote source.
 */
package com.alsabex.selfcare.v2.notif.data

import timber.log.Timber
import cache.source.Loader
import com.alsabex.selfcare.data.model.notification.NotificationModel2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.time.Instant

class NotificationRepository(
    val remoteSource: NotificationRemoteSource,
    val localStore: NotificationLocalStore
) : Loader.BaseLoader<NotificationModel2>() {

    /**
     * The DAO update runs on the io scheduler, and its returned row count decides whether the
     * server is told at all.
     */
    fun markAllAsRead(): Completable {
        return Observable.fromCallable { localStore.notificationDao.markAllAsRead() }
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                Timber.d("Marking notifs in db as read, rows affected: $it")

                // Only a positive count triggers the API call, so a count of 0 completes at once
                // without a network request.
                if (it > 0) {
                    Timber.d("Calling API to mark notifs as read")
                    remoteSource.api.pushNotificationHistory()
                } else {
                    Completable.complete()
                }
            }
    }

    fun syncRemote(): Observable<List<NotificationModel2>> {
        Timber.d("Getting notifications from service")

        // The reduce step gathers every response the history call emits into one seeded list.
        // Downstream therefore runs once, only after the source completes.
        return remoteSource.api
            .getNotificationHistory()
            .reduce(arrayListOf<NotificationModel2>(), BiFunction { acc, resp ->
                resp.notifications
                    .map {
                        NotificationModel2().apply {
                            notificationId = it.id
                            isRead = it.isRead
                            // The timestamp is read as epoch milliseconds, so 1000 becomes one
                            // second after the epoch.
                            date = Instant.ofEpochMilli(it.timestamp.toLong())
                            notificationType = NotificationModel2.TypeLookup.fromValue(it.payload.mimeType)
                            title = it.payload.title
                            text = it.payload.description
                            imagePreview = it.payload.imagePreview
                            imageUrl = it.payload.mediaUrl
                            link = it.payload.link
                        }
                    }
                    .let(acc::addAll)
                acc
            })
            .toObservable()
            .switchMap { items ->
                val anchor: Instant? = try {
                    // Any exception while reading or parsing the stored value leads to the catch
                    // branch. That leaves the anchor null, and then every fetched item is kept.
                    val instant = Instant.parse(localStore.preferences.getString("last_id"))
                    Timber.w("Last notif anchor: $instant")
                    instant
                } catch (e: Exception) {
                    Timber.d("No anchor defined")
                    null
                }

                // Only store notifications newer than the saved anchor
                val filteredItems = items.filter { anchor == null || it.date.isAfter(anchor) }

                // Ids of -1 mark rows that were not inserted
                val newCount = localStore.notificationDao.addAll(filteredItems).count { it != -1L }

                Timber.d("New notifications: %d", newCount)

                // When at least one insert succeeded, this emits the whole fetched list, not just
                // the filtered rows. When none succeeded, it emits an empty list.
                when {
                    newCount > 0 -> Observable.just(items)
                    else -> Observable.just(emptyList())
                }
            }
    }
}
