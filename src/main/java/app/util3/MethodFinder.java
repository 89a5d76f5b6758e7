/*
 * Wraps either a Class or an object instance as a reflection target, finds a method named get on
 * it, and invokes methods, wrapping each result in a new MethodFinder so calls can be chained.
 * findGetMethod relies on isCompatibleGet, which compares argument types after boxedType boxes
 * primitives and lets Marker match any parameter. Equality, hash code and string form all delegate
 * to the wrapped target.
 */
package app.util3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public final class MethodFinder {
    public final Object target;
    /**
     * True when target is itself the Class to search; false when the target's runtime class is
     * searched instead.
     */
    public final boolean isClass;

    public MethodFinder(Class<?> targetClass) {
        this.target = targetClass;
        this.isClass = true;
    }

    public MethodFinder(Object targetInstance) {
        this.target = targetInstance;
        this.isClass = false;
    }

    /**
     * Public methods, inherited ones included, are tried before methods declared on the class
     * itself, so a public match wins. The first compatible get in array order is returned; if none
     * matches, the exception names the type that was searched.
     */
    public final Method findGetMethod(Class<?>[] paramTypes) throws NoSuchMethodException {
        Class<?> targetClass = this.isClass ? (Class<?>) this.target : this.target.getClass();

        Method[] publicMethods = targetClass.getMethods();
        for (Method method : publicMethods) {
            if (isCompatibleGet(method, paramTypes)) {
                return method;
            }
        }

        Method[] declaredMethods = targetClass.getDeclaredMethods();
        for (Method method : declaredMethods) {
            if (isCompatibleGet(method, paramTypes)) {
                return method;
            }
        }

        throw new NoSuchMethodException("No similar method get with params " + Arrays.toString(paramTypes)
                + " could be found on type " + (this.isClass ? (Class<?>) this.target : this.target.getClass()) + ".");
    }

    /**
     * The name and the parameter count must match, and then each argument type must be assignable
     * to its parameter after boxing. For example, Integer fits get(int) because int boxes to
     * Integer, but it does not fit get(long), since Long is not assignable from Integer.
     */
    public static boolean isCompatibleGet(Method method, Class<?>[] paramTypes) {
        if (!method.getName().equals("get")) {
            return false;
        }

        Class<?>[] methodParamTypes = method.getParameterTypes();
        if (methodParamTypes.length != paramTypes.length) {
            return false;
        }

        for (int i = 0; i < paramTypes.length; i++) {
            if (paramTypes[i] != Marker.class) {
                Class<?> boxedMethodParamType = boxedType(methodParamTypes[i]);
                Class<?> boxedParamType = boxedType(paramTypes[i]);
                if (!boxedMethodParamType.isAssignableFrom(boxedParamType)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Primitive types map to their wrapper classes; other types, and null, come back unchanged.
     */
    public static Class<?> boxedType(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }

        if (clazz.isPrimitive()) {
            if (Boolean.TYPE == clazz) {
                return Boolean.class;
            }
            if (Integer.TYPE == clazz) {
                return Integer.class;
            }
            if (Long.TYPE == clazz) {
                return Long.class;
            }
            if (Short.TYPE == clazz) {
                return Short.class;
            }
            if (Byte.TYPE == clazz) {
                return Byte.class;
            }
            if (Double.TYPE == clazz) {
                return Double.class;
            }
            if (Float.TYPE == clazz) {
                return Float.class;
            }
            if (Character.TYPE == clazz) {
                return Character.class;
            }
            if (Void.TYPE == clazz) {
                return Void.class;
            }
        }
        return clazz;
    }


    public static MethodFinder invokeMethod(Object instance, Method method, Object... args) {
        try {
            if (method != null && Modifier.isPublic(method.getModifiers())) {
                Modifier.isPublic(method.getDeclaringClass().getModifiers());
            }

            // A void method yields a finder on the receiver, so chaining continues on the same
            // target; otherwise the returned value becomes the new target.
            if (method.getReturnType() == Void.TYPE) {
                method.invoke(instance, args);
                return new MethodFinder(instance);
            }

            Object result = method.invoke(instance, args);
            return new MethodFinder(result);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Checked reflection failures, including exceptions thrown inside the invoked method,
            // are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final int hashCode() {
        return this.target.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof MethodFinder) {
            return this.target.equals(((MethodFinder) o).target);
        }
        return false;
    }

    @Override
    public final String toString() {
        return this.target.toString();
    }

    // Stands in for the type of a null argument
    public final class Marker {
    }
}
