/*
 * Adapts a stored target to an RxJava Consumer, choosing the behaviour by kind. Kinds 0 to 27 hand
 * the emitted value to a function. Any other kind, negatives included, treats target as a
 * RateLimiterClient and the value as a RateLimit. In that case the value is wrapped in a Maybe
 * that replaces the client's c field, so each later emission overwrites the one before.
 */
package com.alsabex.selfcare.dashboard.telco.viewmodel

import io.reactivex.functions.Consumer
import com.google.firebase.inappmessaging.internal.RateLimiterClient
import com.google.firebase.inappmessaging.internal.RateLimitProto.RateLimit
import io.reactivex.Maybe

class StateConsumer(
    val kind: Int,
    val target: Any?,
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        // The Function1 casts check only the interface, as type arguments are erased, and any
        // return value is dropped. A target that is not a function throws ClassCastException.
        when (kind) {
            0 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            1 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            2 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            3 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            4 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            5 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            6 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            7 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            8 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            9 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            10 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            11 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            12 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            13 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            14 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            15 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            16 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            17 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            18 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            19 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            20 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            21 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            22 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            23 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            24 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            25 -> { (target as Function1<Any?, Any?>).invoke(t); return }
            26 -> { (target as Function1<Any?, Unit>).invoke(t); return }
            27 -> { (target as Function1<Any?, Unit>).invoke(t); return }
        }
        val mapper = target as RateLimiterClient
        val event = t as RateLimit
        // Maybe.just needs a non-null item, but a null t already fails at the RateLimit cast
        // above.
        mapper.c = Maybe.just(event)
    }
}
