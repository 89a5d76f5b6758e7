package com.alsabex.selfcare.v2.sphere.service.gson

import com.alsabex.selfcare.v2.sphere.service.model.User
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * A null, missing or unrecognised value reads as EMPTY. Nothing is logged or thrown.
 */
class UserGenderTypeAdapter : TypeAdapter<User.Gender>() {

    override fun write(out: JsonWriter, value: User.Gender?) {
        // A null gender is written as JSON null, which reads back as EMPTY.
        out.value(value?.key)
    }

    override fun read(_in: JsonReader): User.Gender {
        return if (_in.hasNext() && _in.peek() != JsonToken.NULL) {
            when (_in.nextString()) {
                User.Gender.MALE.key -> User.Gender.MALE
                User.Gender.FEMALE.key -> User.Gender.FEMALE
                else -> User.Gender.EMPTY
            }
        } else {
            if (_in.hasNext()) _in.nextNull()
            User.Gender.EMPTY
        }
    }
}
