/*
 * Declares factory methods whose return types come from the internal storage package of the Kotlin
 * reflection library. The file-level Suppress is what lets this code name those internal classes,
 * which would not compile otherwise. Parameters are raw Function0 or Function1 types with star
 * projections, so any lambda of the right arity fits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.storage2

import kotlin.collections.EmptyList
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.storage.a_2
import kotlin.reflect.jvm.internal.impl.storage.b

interface StorageFactory {

    public fun createLock(): LockBasedStorageManager.b

    public fun createMemoizedValue(compute: kotlin.jvm.functions.Function0<*>): LockBasedStorageManager.f_2

    /**
     * The default must be the EmptyList object, since it is the only value of that type.
     */
    public fun createLazyValueWithDefault(defaultValue: EmptyList, compute: kotlin.jvm.functions.Function0<*>): a_2

    public fun createNullableLazyValue(compute: kotlin.jvm.functions.Function0<*>): LockBasedStorageManager.h_2

    public fun createMemoizedFunctionWithRecursion(
        compute: kotlin.jvm.functions.Function0<*>,
        onRecursion: kotlin.jvm.functions.Function1<*, *>,
        postCompute: kotlin.jvm.functions.Function1<*, *>
    ): b

    public fun createLazyValue(compute: kotlin.jvm.functions.Function1<*, *>): LockBasedStorageManager.j_2

    public fun createLazyWithPostCompute(
        compute: kotlin.jvm.functions.Function1<*, *>
    ): LockBasedStorageManager.k_2

    public fun createRecursionTolerantLock(): LockBasedStorageManager.c_2
}
