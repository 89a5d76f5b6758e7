/*
 * Wires the notification feature into Koin. It provides one shared Room database, and a new local
 * store, remote source and repository on each request. These are chained so that the view model
 * receives a repository built from them.
 */
@file:JvmName("KoinNotificationModuleKt")

package com.alsabex.selfcare.v2.notif.di

import androidx.room.Room
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import com.alsabex.selfcare.discover.viewmodel.NotificationViewModel
import com.alsabex.selfcare.v2.notif.data.NotificationLocalStore
import com.alsabex.selfcare.v2.notif.data.NotificationRemoteSource
import com.alsabex.selfcare.v2.notif.data.NotificationRepository
import app.notification.db.NotificationDbMigrations
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val notifModule = module {

    // Listed migrations are applied first. If none covers an upgrade, and on any downgrade, the
    // database is recreated, which drops the stored notifications. Queries are also allowed on the
    // main thread.
    single {
        Room
            .databaseBuilder(
                androidContext(),
                NotificationDatabase::class.java,
                "selfcare.db"
            )
            .allowMainThreadQueries()
            .addMigrations(*NotificationDbMigrations.migrations)
            .fallbackToDestructiveMigration()
            .fallbackToDestructiveMigrationOnDowngrade()
            .build()
    }

    factory {
        NotificationLocalStore(
            database = get(),
            preferences = get()
        )
    }

    factory {
        NotificationRemoteSource(
            api = get()
        )
    }

    factory {
        // The positional get() calls resolve by the constructor's parameter types, remote source
        // first and then local store.
        NotificationRepository(
            get(),
            get()
        )
    }

    viewModel {
        NotificationViewModel(repository = get())
    }

}
