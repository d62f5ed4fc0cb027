/*
 * Holds the Koin module built from NetworkModuleDefinition.instance, which registers the API
 * service and registration repository singletons.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class NetworkModule {

    public static final Module networkModule = ModuleKt.module(false, NetworkModuleDefinition.instance);
}
