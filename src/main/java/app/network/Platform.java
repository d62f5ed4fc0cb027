package app.network;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/** Retrofit's Platform for ServiceProxyHandler: this JVM has Java 8 types and default methods. */
public class Platform {
    public static final Platform PLATFORM = new Platform(true);

    public final boolean hasJava8Types;

    public Platform(boolean hasJava8Types) {
        this.hasJava8Types = hasJava8Types;
    }

    /** Runs the interface's own body of a default method on the proxy. */
    public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object proxy, Object[] args)
            throws Throwable {
        return InvocationHandler.invokeDefault(proxy, method, args);
    }
}
