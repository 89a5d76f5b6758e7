package com.alsabex.commonui.fragments.onboarding

import android.os.RemoteException
import android.view.LayoutInflater
import android.view.ViewGroup
import io.reactivex.functions.BiFunction
import com.alsabex.selfcare.util.IoMainRetryTransformer
import com.google.firebase.components.ComponentRegistrar
import com.huawei.hms.maps.max
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import io.reactivex.Observable
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer

/**
 * tag is not used.
 */
fun ViewGroup.inflaterFrom(tag: String?): LayoutInflater {
    return LayoutInflater.from(context)
}

/**
 * tag is not used; the retry transformer receives value.
 */
fun <T> composeWith(value: Long, source: Observable<T>, tag: String?): Observable<T> =
    source.compose(IoMainRetryTransformer(value))

/**
 * Mutates the given builder before logging its whole content.
 */
fun RemoteException.logRemoteException(builder: StringBuilder, tag: String?) {
    builder.append(toString())
    max.b(tag, builder.toString())
}

fun registerAlgorithm(prefix: String?, suffix: String?, provider: ConfigurableProvider, name: String?, oid: ASN1ObjectIdentifier?) {
    // A null prefix or suffix is written as "null" in the concatenated name.
    provider.addAlgorithm(name, oid, prefix + suffix)
}

/**
 * Runs the source on the I/O scheduler, delivers on the main thread and retries it retryCount
 * times on error.
 */
fun <T> observableSchedulersRetry(retryCount: Long): IoMainRetryTransformer<T> = IoMainRetryTransformer(retryCount)

class OnboardingUtils : BiFunction<Any, Long, Any>, ComponentFactory<Any> {

    // Keeps the value and ignores the second argument
    override fun apply(value: Any, ignored: Long): Any = value

    // The sessions registrar is internal to its library, so it is reached through its public
    // ComponentRegistrar interface.
    override fun create(container: ComponentContainer): Any =
        (Class.forName("com.google.firebase.sessions.FirebaseSessionsRegistrar").getDeclaredConstructor().newInstance() as ComponentRegistrar)
            .components.first().factory.create(container)

    /**
     * The helpers of this file, called through the class name; tag is not used.
     */
    companion object {
        @JvmStatic
        fun inflaterFrom(parent: ViewGroup, tag: String?): LayoutInflater = parent.inflaterFrom(tag)

        @JvmStatic
        fun <T> composeWith(retryCount: Long, source: Observable<T>, tag: String?): Observable<T> =
            source.compose(IoMainRetryTransformer(retryCount))

        @JvmStatic
        fun <T> withSchedulersRetry(retryCount: Long, source: Observable<T>, tag: String?): Observable<T> =
            composeWith(retryCount, source, tag)

        @JvmStatic
        fun <T> composeSchedulersRetry(retryCount: Long, source: Observable<T>, tag: String?): Observable<T> =
            composeWith(retryCount, source, tag)

        @JvmStatic
        fun <T> composeWithSchedulersRetry(retryCount: Long, source: Observable<T>, tag: String?): Observable<T> =
            composeWith(retryCount, source, tag)

        @JvmStatic
        fun <T> applySchedulersRetry(retryCount: Long, source: Observable<T>, tag: String?): Observable<T> =
            composeWith(retryCount, source, tag)
    }
}
