/*
 * Gson factory that answers only for the exact Reward type, building a runtime adapter that maps
 * the tags "DIRECT" and "SPIN" to DirectReward and VariableReward; for any other type it returns
 * null, so Gson falls through to other factories.
 */
package com.alsabex.selfcare.v2.badges.model

import com.alsabex.selfcare.repo.network.RuntimeTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class RewardsSvcTypeAdapterFactory: TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType == Reward::class.java) {
            val typeAdapter = RuntimeTypeAdapterFactory(Reward::class.java)
            typeAdapter.registerSubtype(DirectReward::class.java, "DIRECT")
            typeAdapter.registerSubtype(VariableReward::class.java, "SPIN")
            return typeAdapter.create(gson, type)
        }
        return null
    }
}
