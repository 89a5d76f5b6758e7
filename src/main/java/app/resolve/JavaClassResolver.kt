/*
 * Combines two jobs behind untyped provider and origin fields. As an o5.f_2, it pulls the bitmap
 * out of a Glide BitmapDrawable resource and delegates to origin; resolveClassDescriptor looks up
 * a d_2 for a w10.g_2. Each method casts the fields to the types it needs, so the constructor used
 * decides which methods can run.
 */
package app.resolve

import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.load.EncodeStrategy
import java.io.File
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.components.e
import kotlin.reflect.jvm.internal.impl.load.java.components.`e$a`
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind

class JavaClassResolver : o5.f_2<Any> {
    @JvmField
    val provider: Any
    @JvmField
    val origin: Any

    constructor(provider: LazyJavaPackageFragmentProvider) {
        this.provider = provider
        this.origin = e.a
    }

    constructor(
        provider: r5.d_2,
        origin: x5.c_2
    ) {
        this.provider = provider
        this.origin = origin
    }

    /**
     * Wraps the bitmap with provider through x5.e, then passes it, with the same file and options,
     * to origin.
     */
    override fun a(data: Any, file: File, options: o5.d_2): Boolean {
        val bitmap = ((data as com.bumptech.glide.load.engine.Resource<*>).get() as BitmapDrawable).bitmap
        return (origin as o5.f_2<Any>).a(x5.e(bitmap, provider as r5.d_2), file, options)
    }

    override fun b(options: o5.d_2): EncodeStrategy {
        return (origin as o5.f_2<Any>).b(options)
    }

    /**
     * Returns null for a SOURCE-origin body whose e() is set. A body with an n() parent is found
     * by resolving that parent first, recursively, and then looking its name up in the scope the
     * parent's R() returns.
     */
    fun resolveClassDescriptor(body: w10.g_2): d_2? {
        val javaStaticClass = body.e()
        if (javaStaticClass != null && body.K() == LightClassOriginKind.SOURCE) {
            // The empty resolver cache holds no classes resolved from source.
            origin as `e$a`
            return null
        }
        val p = body.n()
        if (p != null) {
            val s = resolveClassDescriptor(p)
            val staticScope = s?.R()
            val f = staticScope?.g(body.getName(), NoLookupLocation.FROM_JAVA_LOADER)
            return f as? d_2
        }
        if (javaStaticClass == null) {
            return null
        }
        // Otherwise the first package fragment for e().e() answers the lookup by name; with no
        // fragment, the result is null.
        val packageDescriptor =
            (provider as LazyJavaPackageFragmentProvider).b(javaStaticClass.e()).firstOrNull()
        return packageDescriptor?.k?.d?.w(body.getName(), body)
    }
}
