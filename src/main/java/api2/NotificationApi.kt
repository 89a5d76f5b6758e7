/*
 * Declares Retrofit calls for notification history. The read always carries push=true fixed in its
 * path and emits through an Observable, while the PUT sends an empty body and reports only
 * completion.
 */
package api2

import com.alsabex.selfcare.data.model.notification.NotificationResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import io.reactivex.Completable
import io.reactivex.Observable

interface NotificationApi {
    /**
     * Get Notification History
     */
    @GET("notification/history?push=true")
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    fun getNotificationHistory(): Observable<NotificationResponse>

    /**
     * A Completable discards any response body and completes on a 2xx status.
     */
    @PUT("notification/history/push")
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    fun pushNotificationHistory(): Completable
}
