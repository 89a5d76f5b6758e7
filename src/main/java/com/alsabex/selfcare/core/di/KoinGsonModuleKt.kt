package com.alsabex.selfcare.core.di

import android.graphics.drawable.GradientDrawable
import app.value.StringValue
import com.alsabex.api.adapter.WidgetComponentAdapter
import com.alsabex.api.gson.AnnotationExclusionStrategy
import com.alsabex.api.gson.NullExcludingCollectionTypeAdapterFactory
import com.alsabex.selfcare.core.gson.GradientDrawableTypeAdapter
import com.alsabex.selfcare.core.gson.JavaInstantTypeAdapter
import com.alsabex.selfcare.discover.gson.DiscoverTypeAdaptorFactory
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.v2.badges.model.RewardsSvcTypeAdapterFactory
import com.google.gson.ExclusionStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.reflect.TypeToken
import java.time.Instant
import org.koin.dsl.module

val gsonModule =
    module(createdAtStart = true) {
        single<ExclusionStrategy> { AnnotationExclusionStrategy() }

        // The constructorConstructor is built once when the module is defined and shared by every
        // Gson this module builds.
        val constructorConstructor =
            ConstructorConstructor(
                emptyList(),
                false,
                emptyMap(),
            )

        single<Gson> {
            val nullExcluding = NullExcludingCollectionTypeAdapterFactory(constructorConstructor)

            GsonBuilder().apply {
                // The null-excluding factory is added before the named and feature factories.
                e.add(nullExcluding)
                // Adding Gson adapters by the order of precedence
                e.add(get<TypeAdapterFactory>(StringValue("primitives")))
                e.add(get<TypeAdapterFactory>(StringValue("sph")))
                e.add(get<TypeAdapterFactory>(StringValue("SCDRY_SIM")))
                e.add(DiscoverTypeAdaptorFactory())
                e.add(RewardsSvcTypeAdapterFactory())
                c(VelriVelApi)
                e.add(WidgetComponentAdapter())
                l = true
                i = true
                val v2ExcludeStrategy = get<ExclusionStrategy>()
                // Apply the strategy to both serialization and deserialization
                val currentExcluder = a
                // The excluder is cloned and both strategy lists are copied before adding, so the
                // strategy never lands in the lists of the original excluder.
                val excluder = currentExcluder.clone()
                val serializationStrategies = ArrayList(currentExcluder.d)
                excluder.d = serializationStrategies
                serializationStrategies.add(v2ExcludeStrategy)
                val deserializationStrategies = ArrayList(currentExcluder.e)
                excluder.e = deserializationStrategies
                deserializationStrategies.add(v2ExcludeStrategy)
                a = excluder
            }.a()
        }

        // A factory definition gives a new adapter factory on each get.
        factory(StringValue("primitives")) {
            object : TypeAdapterFactory {
                override fun <T> create(
                    gson: Gson?,
                    type: TypeToken<T>,
                ): TypeAdapter<T>? =
                    when (type.rawType) {
                        // The raw type must match exactly, so subclasses of Instant or
                        // GradientDrawable get no adapter here. Returning null lets Gson try the
                        // other factories.
                        Instant::class.java -> JavaInstantTypeAdapter() as TypeAdapter<T>
                        GradientDrawable::class.java ->
                            GradientDrawableTypeAdapter() as TypeAdapter<T>

                        else -> null
                    }
            }
        }
    }
