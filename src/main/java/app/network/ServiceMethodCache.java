package app.network;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

/**
 * The service methods of a Retrofit instance, loaded once per method. Each runs through the
 * Retrofit service of its interface (retrofit.create), which parses and caches the method.
 */
public final class ServiceMethodCache {
    public final Retrofit retrofit;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    public ServiceMethodCache(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public ServiceMethod loadServiceMethod(Method method) {
        return serviceMethods.computeIfAbsent(method, m -> new ServiceMethod(
                services.computeIfAbsent(m.getDeclaringClass(), retrofit::create), m));
    }

    /** One method of a service interface, bound to its Retrofit service. */
    public static final class ServiceMethod {
        private final Object service;
        private final Method method;

        ServiceMethod(Object service, Method method) {
            this.service = service;
            this.method = method;
        }

        /** Makes the call the method describes (a Call, or the adapted result). */
        public Object invoke(Object[] args) throws Throwable {
            try {
                return method.invoke(service, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
