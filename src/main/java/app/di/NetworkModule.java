package app.di;

import a8.u2_2;

public final class NetworkModule {

    /**
     * Built once, at class load. It holds only the API service definition.
     */
    public static final pf.a_2 networkModule = u2_2.b(false, NetworkModuleDefinition.instance, 1);
}
