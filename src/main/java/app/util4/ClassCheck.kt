/*
 * Pairs an RxJava Function, which maps a Record to the string from its resolve(), with static
 * helpers for string concatenation, single-entry maps, Compose modifier chaining and qualifier
 * building for a Koin scope. The helpers share no state, and each returns a new object except
 * appendBoolAndString, which writes into the builder it is given.
 */
package app.util4

import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier
import io.reactivex.functions.Function
import model.Record
import parameters.ParametersHolder
import qualifiers.Qualifier
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics

class ClassCheck : Function<Any, String> {
    override fun apply(value: Any?): String? {
        // Null or non-Record input throws instead of producing a string.
        return (value as Record).resolve()
    }

    companion object {

        fun singletonMap(key: Class<*>, value: com.google.firebase.encoders.proto.a_2): HashMap<Class<*>, com.google.firebase.encoders.proto.a_2> {
            val hashMap = HashMap<Class<*>, com.google.firebase.encoders.proto.a_2>()
            // The map is a mutable HashMap, so callers can add further entries.
            hashMap.put(key, value)
            return hashMap
        }

        fun concatWithInt(prefix: String, value: Int): String {
            val stringBuilder: StringBuilder = java.lang.StringBuilder()
            stringBuilder.append(prefix)
            stringBuilder.append(value)
            return stringBuilder.toString()
        }

        fun concatFour(
            part1: String,
            part2: String,
            part3: String,
            part4: String
        ): String {
            val stringBuilder: StringBuilder = java.lang.StringBuilder()
            stringBuilder.append(part1)
            stringBuilder.append(part2)
            stringBuilder.append(part3)
            stringBuilder.append(part4)
            return stringBuilder.toString()
        }

        fun concatWithClass(
            prefix: String,
            `class`: Class<*>?,
            suffix: String
        ): String {
            val stringBuilder: StringBuilder = java.lang.StringBuilder()
            stringBuilder.append(prefix)
            // A null class is appended as "null"; otherwise Class.toString puts "class " or
            // "interface " before the name.
            stringBuilder.append(`class`)
            stringBuilder.append(suffix)
            return stringBuilder.toString()
        }

        fun appendBoolAndString(
            stringBuilder: StringBuilder,
            boolean: Boolean,
            html: String?
        ): String {
            // Changes the caller's builder and returns its whole content, not only the appended
            // parts.
            stringBuilder.append(boolean)
            stringBuilder.append(html)
            return stringBuilder.toString()
        }

        fun combineModifiers(first: Modifier, second: Modifier): Modifier {
            // Identity check against the empty Modifier companion: when it is passed as second,
            // first comes back unchanged instead of being wrapped.
            return if (second !== Modifier) {
                CombinedModifier(first, second)
            } else {
                first
            }
        }

        // Checks the two arguments against null under the caller's parameter names before building the qualifier.
        fun qualifierFor(
            scope: org.koin.core.scope.a_2?,
            scopeName: String,
            parameters: ParametersHolder?,
            parametersName: String,
            qualifierName: String
        ): Qualifier {
            Intrinsics.checkNotNullParameter(scope, scopeName)
            Intrinsics.checkNotNullParameter(parameters, parametersName)
            return androidx.compose.foundation.text.o_2.D(qualifierName)
        }
    }
}
