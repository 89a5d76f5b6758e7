/*
 * Adapts a Kotlin function into an RxJava Consumer, so it can be handed to subscribe. The kind
 * value is stored but does not change what accept does: callback runs once with o, including null.
 */
package com.alsabex.selfcare.discover.landing

// Every kind forwards the value to the wrapped function.
class SwitchingConsumer(val callback: (Any?) -> (Unit), val kind: Int): io.reactivex.functions.Consumer<Any?> {
    /**
     * Any exception thrown by callback propagates out of accept to the RxJava caller.
     */
    override fun accept(o: Any?){
        when(kind) {
            0 -> callback(o)
            1 -> callback(o)
            2 -> callback(o)
            3 -> callback(o)
            4 -> callback(o)
            5 -> callback(o)
            6 -> callback(o)
            7 -> callback(o)
            8 -> callback(o)
            9 -> callback(o)
            10 -> callback(o)
            11 -> callback(o)
            12 -> callback(o)
            13 -> callback(o)
            14 -> callback(o)
            15 -> callback(o)
            16 -> callback(o)
            17 -> callback(o)
            18 -> callback(o)
            19 -> callback(o)
            20 -> callback(o)
            21 -> callback(o)
            22 -> callback(o)
            23 -> callback(o)
            else -> {
                callback(o)
            }
        }
    }

}
