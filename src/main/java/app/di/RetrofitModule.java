package app.di;

import a8.u2_2;

import org.koin.core.module.Module;

/**
 * Module built once, when this class is first loaded, from RetrofitModuleDefinition.
 */
public final class RetrofitModule {
  public static final Module module =
      u2_2.b(false, RetrofitModuleDefinition.INSTANCE, 1);
}
