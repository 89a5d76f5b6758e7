/*
 * Describes a module for error entities with a fixed name taken from ERROR_MODULE. It has no
 * containing declaration, no capabilities, no subpackages, no other modules and empty annotations,
 * and a() returns the module itself. The companion holds the shared instance, the name, the empty
 * module list and the built-ins value that m() returns.
 */
package app.errors.descriptors

import capabilities.Capability
import functions.UnaryFunction
import names.FqName
import names.Name
import kotlin.reflect.jvm.internal.impl.builtins.c_2
import kotlin.reflect.jvm.internal.impl.builtins.j_2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.f_2
import kotlin.reflect.jvm.internal.impl.descriptors.c0_2
import kotlin.reflect.jvm.internal.impl.descriptors.i_2
import kotlin.reflect.jvm.internal.impl.descriptors.k_2
import kotlin.reflect.jvm.internal.impl.descriptors.x_2
import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity

class ErrorModuleDescriptor : x_2 {
    override val name: Name
        get() = moduleName
    override fun g_5(): i_2? = null

    override fun a() = this

    override fun <T> h0(capability: Capability<T>): T? = null

    override fun S(fqName: FqName): c0_2? {
        // Package lookup is not supported here; the call fails with IllegalStateException instead
        // of returning null.
        throw IllegalStateException("Should not be called!")
    }

    override fun p(fqName: FqName, nameFilter: UnaryFunction<in Name, Boolean>) = emptyList<FqName>()

    /**
     * The visitor is never invoked; null is returned for any visitor and data.
     */
    override fun <R, D> y(visitor: k_2<R, D>?, data: D): R? {
        return null
    }

    override fun m(): j_2 = builtIns

    override fun z0() = modules

    /**
     * Returns false for every target module, including this one.
     */
    override fun I(targetModule: x_2) = false

    override fun getAnnotations(): f_2 = f_2.a_2.a

    companion object {
        /**
         * Shared instance, created once when the companion object is initialized.
         */
        @JvmField
        val instance = ErrorModuleDescriptor()

        @JvmField
        val moduleName: Name = Name.of(ErrorEntity.ERROR_MODULE.g())

        @JvmField
        val modules = emptyList<x_2>()

        @JvmField
        val builtIns = c_2.f
    }
}
