package eventstore

/**
 * The store of logged events. Steps that change its database run as [DatabaseFunction]s, and its
 * upload times come from [clock].
 */
interface EventStore {

    /** The time source the store stamps its uploads with. */
    val clock: Clock

    fun interface Clock {
        /** The current time in milliseconds. */
        fun getTime(): Long
    }

    /** One step run on the store's database; its result may be null. */
    fun interface DatabaseFunction<T, U> {
        fun apply(t: T): U
    }
}
