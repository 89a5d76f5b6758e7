// Stand-in for the Huawei HiAI vision SDK, which no registry serves: only the members the app calls.
package support;

import java.lang.reflect.Method;

/** Calls a method of a plugin object loaded into the app's process. */
public final class ReflectInvoker {
    public final Object target;
    public Method method;

    public ReflectInvoker(Object target) {
        this.target = target;
    }

    /** Looks the method up on the target's class and keeps it in method. */
    public void findMethod(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        method = target.getClass().getMethod(name, parameterTypes);
    }
}
