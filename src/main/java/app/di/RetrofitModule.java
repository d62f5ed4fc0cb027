/*
 * Koin module of RetrofitModuleDefinition's bindings, none created eagerly at start.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class RetrofitModule {
  public static final Module module =
      ModuleKt.module(false, RetrofitModuleDefinition.INSTANCE);
}
