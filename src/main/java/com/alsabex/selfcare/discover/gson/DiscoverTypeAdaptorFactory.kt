/*
 * A Gson factory that handles only WeeklyPackDiscoverDataContainer and returns null for every
 * other type, so Gson goes on to its other factories.
 */
package com.alsabex.selfcare.discover.gson

import com.alsabex.selfcare.discover.dailypack.model.EventContainer
import com.alsabex.selfcare.discover.dailypack.model.MovieContainer
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDiscoverDataContainer
import com.alsabex.selfcare.repo.network.RuntimeTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class DiscoverTypeAdaptorFactory : TypeAdapterFactory {
    override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != WeeklyPackDiscoverDataContainer::class.java) {
            return null
        }

        // Each matching call builds a new RuntimeTypeAdapterFactory that registers EventContainer
        // under "event" and MovieContainer under "movie", and then returns the adapter that
        // factory creates.
        val factory = RuntimeTypeAdapterFactory<WeeklyPackDiscoverDataContainer>(
                WeeklyPackDiscoverDataContainer::class.java)
        factory.registerSubtype(EventContainer::class.java, "event")
        factory.registerSubtype(MovieContainer::class.java, "movie")
        return factory.create(gson, type) as TypeAdapter<T>?
    }
}
