package app.di;

import a8.u2_2;

import org.koin.core.module.Module;

public final class NetworkModule {

    /**
     * Built once, at class load. It holds only the API service definition.
     */
    public static final Module networkModule = u2_2.b(false, NetworkModuleDefinition.instance, 1);
}
