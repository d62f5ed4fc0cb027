package app.di;

import a8.u2_2;

import app.util.JsonHelper;

public final class DataModule {

    /**
     * One JsonHelper shared across the process.
     */
    public static final JsonHelper json = new JsonHelper();
    /**
     * Built once, at class load.
     */
    public static final pf.a_2 dataModule = u2_2.b(false, DataModuleDefinition.instance, 1);
}
