package app.di;

import a8.u2_2;

import org.koin.core.module.Module;

/**
 * Module built once, when this class is first loaded, from FeatureModuleDefinition.
 */
public final class FeatureModule {
  public static final Module module =
      u2_2.b(false, FeatureModuleDefinition.INSTANCE, 1);
}
