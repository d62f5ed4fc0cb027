package app.di;

import a8.u2_2;

import org.koin.core.module.Module;

/**
 * Module built once, when this class is first loaded, from NetworkModuleDefinition.
 */
public final class NetworkModule2 {
  public static final Module module =
      u2_2.b(false, NetworkModuleDefinition.INSTANCE, 1);
}
