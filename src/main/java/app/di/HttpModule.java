/*
 * Koin module of NetworkModuleDefinition's bindings, none created eagerly at start.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class HttpModule {
  public static final Module module =
      ModuleKt.module(false, NetworkModuleDefinition.INSTANCE);
}
