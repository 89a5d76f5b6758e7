package com.alsabex.selfcare.v2.campaignevents.repo

import com.alsabex.selfcare.v2.notif.data.NotificationRepository
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import holders.ResponseHolder
import io.reactivex.Single
import java.io.IOException
import java.net.URL
import java.util.concurrent.Callable

class ValueCallable constructor(val taskType : Int, val taskInput:Any) : Callable<Any?> {

    @Throws(IOException::class)
    override fun call(): Any? {
        // taskType picks the work and how taskInput is cast: 0 needs a URL string, 1 needs a
        // NotificationRepository, anything else needs a ResponseHolder. A mismatched input throws
        // ClassCastException.
        return when(taskType){
            0 -> {
                // This is a blocking network read and decode, so it must not run on the main
                // thread.
                val url = URL(taskInput as String)
                Single.just(url.openStream().use { BitmapFactoryInstrumentation.decodeStream(it) })
            }

            1 -> {
                val notificationRepository = taskInput as NotificationRepository
                notificationRepository.localStore.database.notificationDao()
                    .getNotifications()
            }

            else -> {
                (taskInput as ResponseHolder).response
            }
        }

    }

}
