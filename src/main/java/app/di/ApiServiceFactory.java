/*
 * Koin singleton definition that turns the Retrofit instance found in the scope into a
 * RestServerInterface implementation. invoke first requires the service type to be an interface.
 * It then walks the whole interface hierarchy breadth-first and rejects any generic interface with
 * IllegalArgumentException, and only after that asks Retrofit for the proxy.
 * NetworkModuleDefinition.n uses the shared instance as the body of the singleton it saves under
 * both the RestServerInterface and ServiceCall keys.
 */
package app.di;

import app.api.RestServerInterface;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import retrofit2.Retrofit;

import t6.y;

public final class ApiServiceFactory extends Lambda<RestServerInterface> implements Function2<Scope, ParametersHolder, RestServerInterface> {
    public static final ApiServiceFactory instance = new ApiServiceFactory();

    public ApiServiceFactory() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public RestServerInterface invoke(Scope scope, ParametersHolder params) {
        y.g(scope, "$this$single");
        y.g(params, "it");
        // Retrofit is resolved by type only, with no qualifier and no parameters, so whichever
        // Retrofit binding this scope can see is the one used.
        Retrofit retrofit = (Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null);
        Module module = NetworkModule.networkModule;
        y.g(retrofit, "retrofit");
        Class<RestServerInterface> cls = RestServerInterface.class;
        if (cls.isInterface()) {
            // Reject generic service interfaces anywhere in the interface hierarchy.
            ArrayDeque arrayDeque = new ArrayDeque(1);
            arrayDeque.add(cls);
            // Breadth-first: each pass takes one interface and queues its direct superinterfaces,
            // so every ancestor is checked; one reached along two paths is simply checked twice.
            while (!arrayDeque.isEmpty()) {
                Class cls2 = (Class) arrayDeque.removeFirst();
                if (cls2.getTypeParameters().length != 0) {
                    StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                    builder.append(cls2.getName());
                    // Example: a generic superinterface X gives the message "Type parameters are
                    // unsupported on X which is an interface of app.api.RestServerInterface"; the
                    // root itself gets no suffix.
                    if (cls2 != cls) {
                        builder.append(" which is an interface of ");
                        builder.append(cls.getName());
                    }
                    throw new IllegalArgumentException(builder.toString());
                }
                Collections.addAll(arrayDeque, cls2.getInterfaces());
            }
            // retrofit.create repeats these checks, builds the proxy and, when Retrofit validates
            // eagerly, parses every method up front.
            Object newProxyInstance = retrofit.create(cls);
            y.f(newProxyInstance, "retrofit.create(RestServerInterface::class.java)");
            return (RestServerInterface) newProxyInstance;
        }
        // Reached only when the class literal is not an interface, before any hierarchy walk or
        // Retrofit call happens.
        throw new IllegalArgumentException("API declarations must be interfaces.");
    }
}
