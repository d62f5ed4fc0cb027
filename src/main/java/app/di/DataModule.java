/*
 * Holds a shared JsonHelper and the Koin data module built from DataModuleDefinition.instance,
 * both created when the class initialises.
 */
package app.di;

import app.util.JsonHelper;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class DataModule {

    public static final JsonHelper json = new JsonHelper();
    public static final Module dataModule = ModuleKt.module(false, DataModuleDefinition.instance);
}
