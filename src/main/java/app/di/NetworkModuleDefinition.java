package app.di;

import app.api.RestServerInterface;

import kd.l_2;

import ld.i_2;
import ld.s_2;

import t6.y;

import zc.k_2;

public final class NetworkModuleDefinition extends i_2 implements l_2<pf.a_2, k_2> {
    public static final NetworkModuleDefinition instance = new NetworkModuleDefinition();

    public NetworkModuleDefinition() {
        super(1);
    }

    // Registers the API service as a singleton definition in the root scope.
    @Override // kd.l_2
    public k_2 n(pf.a_2 module) {
        y.g(module, "$this$module");
        ApiServiceFactory apiServiceFactory = ApiServiceFactory.instance;
        lf.c_2 singleton = lf.c_2.Singleton;
        sf.a_2 scopeRegistry = sf.a_2.e;
        rf.b_2 rootScopeQualifier = sf.a_2.f;
        ad.n secondaryTypes = ad.n.y_2;
        lf.a_2 definition = new lf.a_2<>(rootScopeQualifier, s_2.a(RestServerInterface.class), null, apiServiceFactory, singleton, secondaryTypes);
        // Keyed by RestServerInterface and the root qualifier with no name, as in the data module.
        // The factory is added to module.b only when module.a is set.
        String key = d.g_2.c(definition.b, null, rootScopeQualifier);
        nf.c_2 factory = new nf.c_2<>(definition);
        module.a(key, factory, false);
        if (module.a) {
            module.b.add(factory);
        }
        return k_2.a;
    }
}
