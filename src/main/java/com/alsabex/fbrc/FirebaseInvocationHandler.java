/*
 * Dynamic-proxy handler: methods declared by Object run on the handler itself, while every other
 * proxied method is mapped by the supplied function to a RemoteConfigMethod that receives the
 * call's arguments and supplies the return value.
 */
package com.alsabex.fbrc;

import java.util.function.Function;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class FirebaseInvocationHandler implements InvocationHandler {

    private final Object[] emptyArgs = new Object[0];
    private Function<Method, RemoteConfigMethod> remoteConfigMethodSource;

    public FirebaseInvocationHandler(Function<Method, RemoteConfigMethod> remoteConfigMethodSource) {
        this.remoteConfigMethodSource = remoteConfigMethodSource;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        final Class<?> declaringClass = method.getDeclaringClass();
        // Sending Object methods such as equals, hashCode and toString to the handler keeps them
        // from being looked up through the function.
        if (declaringClass == Object.class) {
            return method.invoke(this, args);
        } else {
            final RemoteConfigMethod remoteConfigMethod = remoteConfigMethodSource.apply(method);
            // A proxy passes null args for methods without parameters; the shared empty array
            // spares RemoteConfigMethod a null check.
            final Object[] safeArgs = args == null ? emptyArgs : args;
            return remoteConfigMethod.invoke(safeArgs);
        }
    }

}
