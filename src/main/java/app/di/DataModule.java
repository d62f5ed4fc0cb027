package app.di;

import a8.u2_2;

import app.util.JsonHelper;

import org.koin.core.module.Module;

public final class DataModule {

    /**
     * One JsonHelper shared across the process.
     */
    public static final JsonHelper json = new JsonHelper();
    /**
     * Built once, at class load.
     */
    public static final Module dataModule = u2_2.b(false, DataModuleDefinition.instance, 1);
}
