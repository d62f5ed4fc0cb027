// Stands for org.koin.core.module.Module (shrunk name): a(key, factory, override) = saveMapping,
// field a = createdAtStart, field b = eagerInstances. Hands on to the Module Koin builds.
package pf;

import org.koin.core.module.Module;

public final class a_2 {
    public final Module module;
    public final boolean a;
    public final Eager b;

    public a_2(Module module) {
        this.module = module;
        this.a = module.getCreatedAtStart();
        this.b = new Eager();
    }

    public void a(String key, nf.c_2<?> factory, boolean allowOverride) {
        module.saveMapping(key, factory.factory, allowOverride);
    }

    /** The module's eager (created at start) singletons. */
    public final class Eager {
        public boolean add(nf.c_2<?> factory) {
            return module.getEagerInstances().add(factory.factory);
        }
    }
}
