// Stands for org.koin.core.registry.ScopeRegistry.Companion (shrunk name): f = rootScopeQualifier.
package sf;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

public final class a_2 {
    public static final a_2 e = new a_2();
    public static final Qualifier f = ScopeRegistry.Companion.getRootScopeQualifier();

    private a_2() {}
}
