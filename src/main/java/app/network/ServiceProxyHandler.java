/*
 * Routes every call on a dynamic proxy of a service interface. Methods declared by Object run
 * against this handler itself. Default interface methods go to the platform when it reports Java 8
 * types. Any other method is looked up in the shared method cache, and the loaded method is
 * invoked with the arguments.
 */
package app.network;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ServiceProxyHandler implements InvocationHandler {

    public final ServiceMethodCache serviceMethods;
    public final Class service;
    public final Platform platform;
    public final Object[] emptyArgs;

    public ServiceProxyHandler(ServiceMethodCache serviceMethods, Class service) {
        this.serviceMethods = serviceMethods;
        this.service = service;
        this.platform = Platform.PLATFORM;
        this.emptyArgs = new Object[0];
    }

    @Override public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        // If the method is a method from Object then defer to normal invocation.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        // The proxy passes a null array for a no-argument method, so the shared empty array stands
        // in and the later invoke always receives an array.
        args = args != null ? args : emptyArgs;
        return platform.hasJava8Types && method.isDefault()
                ? platform.invokeDefaultMethod(method, service, proxy, args)
                : serviceMethods.loadServiceMethod(method).invoke(args);
    }
}
