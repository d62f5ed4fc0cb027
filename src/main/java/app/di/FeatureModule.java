/*
 * Koin module of the screens' view-model definitions, none created eagerly at start.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class FeatureModule {
  public static final Module module =
      ModuleKt.module(false, FeatureModuleDefinition.INSTANCE);
}
