package app.di;

/**
 * NetworkModule2.module under the name its definitions read, seen through pf.a_2 (the shrunk Koin
 * Module).
 */
public final class HttpModule {
    public static final pf.a_2 httpModule = new pf.a_2(NetworkModule2.module);
}
